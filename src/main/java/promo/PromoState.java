package promo;

/**
 * The state the promo dialog's buttons are handed; nothing reads from it.
 */
public final class PromoState {
}
