package app.model;

/**
 * A card reference held by EdgeRecord; nothing reads its contents.
 */
public final class EncodedCard {
}
