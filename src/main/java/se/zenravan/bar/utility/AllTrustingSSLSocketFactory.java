package se.zenravan.bar.utility;

/**
 * The type of NetworkManager's SSL socket factory field; nothing creates one.
 */
public class AllTrustingSSLSocketFactory {
}
