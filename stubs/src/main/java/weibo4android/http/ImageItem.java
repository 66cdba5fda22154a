// Stand-in for the Sina Weibo client library: an image attached to a post.
package weibo4android.http;

public class ImageItem {
	private final String name;
	private final byte[] data;

	public ImageItem(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}
}
