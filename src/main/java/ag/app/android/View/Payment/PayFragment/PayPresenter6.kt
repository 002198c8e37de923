package ag.app.android.View.Payment.PayFragment

/**
 * The 3-D Secure result poll of a PayPresenter as SharedRunnable reaches it:
 * the retry runs `this$0`.pollThreeDSecure again.
 */
class PayPresenter6(@JvmField val `this$0`: PayPresenter)
