/*
 * Pairs a name and value string with an int start and length.
 */
package app.model;

public final class StringPairRecord {
    public int start;
    public String name;
    public String value;
    public int length;
}
