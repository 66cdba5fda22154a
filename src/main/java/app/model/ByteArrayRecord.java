/*
 * Holder of four separate 4-byte arrays and twelve single bytes; all start zeroed.
 */
package app.model;

public final class ByteArrayRecord {
	public byte[] keyBytes = new byte[4], ivBytes = new byte[4];
    
    public byte[] tagBytes = new byte[4];
	public byte[] dataBytes = new byte[4];
	public byte alpha, beta, gamma, delta, epsilon, zeta, eta, theta, iota, kappa, mu, nu;
}
