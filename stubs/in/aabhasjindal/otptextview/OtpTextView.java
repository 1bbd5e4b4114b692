// Stand-in for the OtpTextView library (com.github.aabhasr1:OtpView), which no registry here serves:
// one input field that holds the typed OTP.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpTextView extends EditText {

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void requestFocusOTP() {
        requestFocus();
    }

    public String getOTP() {
        return getText().toString();
    }
}
