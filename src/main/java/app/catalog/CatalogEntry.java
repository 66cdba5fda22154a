/*
 * Mutable bean for one catalog row, with an int serial, name, path, int size and int update value;
 * CatalogParser creates one per row element and fills each field from the matching child element's
 * text. A field whose element is missing stays 0 or null.
 */
package app.catalog;

public final class CatalogEntry {
	private int sn;
	
	private String name;
	
	private String path;
	
	private int size;
	
	private int update;

	public final int getUpdate() { return update; }
	
	public final void setUpdate(int update) {this.update = update; }

	public final String getPath() { return path;	}

	public final void setPath(String path) { this.path = path; }

	public final int getSize(){ return size; }

	public final void setSize(int size) { this.size = size; }

	public final void setName(String name) { this.name = name; }
	
	public final String getName() { return name; }
	
	public final int getSn(){ return sn; }

	public final void setSn(int sn) { this.sn = sn; }
}
