/*
 * Full-screen dialog without a title that shows a text message with close, cancel and confirm
 * buttons. The fluent setters should be called before the dialog is first shown, because onCreate
 * calls bindViews, which reads the content once. Listeners, by contrast, are looked up at click
 * time. Close and cancel both call the cancel listener, and confirm calls the confirm listener;
 * each click first goes through ClickGuard. These handlers never dismiss the dialog themselves, so
 * a listener must do it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MessageDialog
        extends Dialog {
    public Function0<Unit> confirmListener;
    public Function0<Unit> cancelListener;
    public String content;

    public MessageDialog(Context context) {
        // Uses the TransparentDialog theme when none is given.
        this(context, R.style.TransparentDialog);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public final void bindViews() {
        TextView textView = (TextView)this.findViewById(ViewIdResources.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvContent");
        String text = this.content;
        if (text == null) {
            // Fallback text shown when setContent was never called.
            text = "\u5bf9\u8bdd\u6846\u5185\u5bb9\u4e3a\u7a7a";
        }
        textView.setText(text);
        ((ScaleButton)this.findViewById(ViewIdResources.sbClose)).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                // When ClickGuard.onClick returns true, this click is dropped.
                if (ClickGuard.onClick(view)) {
                    return;
                }
                // The listener is read when the click happens, so one set after bindViews still
                // works; with none set, the click does nothing.
                Function0 listener = MessageDialog.this.cancelListener;
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
        ((ScaleButton)this.findViewById(ViewIdResources.sbCancel)).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                // Cancel behaves exactly like the close button.
                Function0 listener = MessageDialog.this.cancelListener;
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
        ((ScaleButton)this.findViewById(ViewIdResources.sbEnsure)).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                Function0 listener = MessageDialog.this.confirmListener;
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
    }

    /**
     * Returns this so calls can be chained; a null argument fails the Intrinsics check.
     */
    public final MessageDialog setCancelListener(Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "onCancelListener");
        this.cancelListener = listener;
        return this;
    }

    public final MessageDialog setConfirmListener(Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "onConfirmListener");
        this.confirmListener = listener;
        return this;
    }

    /**
     * The text is applied only in bindViews during onCreate, so changing it after the dialog is
     * created does not update the view.
     */
    public final MessageDialog setContent(String content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        this.content = content;
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(View.inflate(this.getContext(), R.layout.dialog_wiki_submit, null));
        // A touch outside the window does not cancel the dialog.
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        // getWindow returning null ends in a NullPointerException from Intrinsics.
        if (window == null) {
            Intrinsics.throwNpe();
        }
        // MATCH_PARENT for both width and height, so the window fills the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must run after setContentView, since the view lookups need the inflated layout.
        this.bindViews();
    }
}
