// Stand-in for in.aabhasjindal.otptextview.OTPListener (OtpTextView library, not served): told of
// every change to the typed code and of a complete code.
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
