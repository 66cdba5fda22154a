/*
 * SAX handler that turns each row element of a catalog document into a CatalogEntry and collects
 * them in document order. startElement opens an entry on row and records the current tag,
 * characters copies text into the open entry's matching field, and endElement appends the entry to
 * the list when its row closes. The list is created in startDocument, so getRows returns null
 * until a parse has started.
 */
package app.catalog;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class CatalogParser extends DefaultHandler {
	/**
	 * Holds only the text seen since the last start tag, because startElement empties it, so a
	 * child's value never includes a sibling's text.
	 */
	private StringBuffer text = new StringBuffer();
	private String currentTag;
	private CatalogEntry current;
	private List rows;
	
	/**
	 * Returns the live list built by the last parse; a new parse replaces it in startDocument.
	 */
	public final List getRows() { return rows; }
	
	@Override
	public final void characters(char[] chars, int start, int length) {
		// Text outside any row element is ignored.
		if(current!=null) {  
			text.append(chars, start, length);
			// A parser may deliver one element's text in several chunks, so the field is re-set
			// from the whole buffer on each chunk and ends with the full value. For example, "12"
			// then "34" gives sn 12 and then 1234. Non-numeric text in sn, size or update throws
			// NumberFormatException out of the parse.
			if("name".equals(currentTag))
				current.setName(text.toString());
			else if("sn".equals(currentTag)) 
				current.setSn(new Integer(text.toString()).intValue());
			else if("path".equals(currentTag)) 
				current.setPath(text.toString());
			else if("size".equals(currentTag)) 
				current.setSize(new Integer(text.toString()).intValue());
			else if("update".equals(currentTag)) 
				current.setUpdate(new Integer(text.toString()).intValue());
		}
	}
	@Override
	public final void endElement(String uri, String localName, String qName) {
		if("row".equals(localName)) {
			if(current!=null) { rows.add(current); current = null; }
		}
		// Clearing the tag after every end element stops whitespace between a closing tag and the
		// next tag from overwriting a field.
		currentTag = null;
	}
	@Override
	public final void startDocument() { rows = new ArrayList(); }
	@Override
	public final void startElement(String uri, String localName, 
		String qName, Attributes attributes) {
		if("row".equals(localName)) 
			current = new CatalogEntry();
		currentTag = localName;
		text.delete(0, text.length());
	}
}
