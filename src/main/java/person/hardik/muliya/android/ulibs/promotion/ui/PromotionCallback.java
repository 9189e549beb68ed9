package person.hardik.muliya.android.ulibs.promotion.ui;

// Implemented by hosts of the promotion list fragment.
public interface PromotionCallback {
}
