package app.pay;

/**
 * The owner an InsecureHostnameVerifier is made for.
 */
final class ReturnButtonClickListener {
}
