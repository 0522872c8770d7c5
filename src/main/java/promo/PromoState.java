package promo;

/**
 * The state the promo dialog's buttons share; they hold it and read nothing from it.
 */
public final class PromoState {
}
