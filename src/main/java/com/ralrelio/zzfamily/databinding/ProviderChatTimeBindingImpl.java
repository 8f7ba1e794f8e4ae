/*
 * Binds a ChatTimeMessage to a single text view. setTimeMessage or invalidateAll sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object lock and copies the message's time string into the view, or null when there is no
 * message.
 */
package com.ralrelio.zzfamily.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralrelio.zzfamily.model.chat.ChatTimeMessage;

public class ProviderChatTimeBindingImpl extends ProviderChatTimeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id: both the root and the time text view are located without an id
        // table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ProviderChatTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root ConstraintLayout, 1 the time text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ProviderChatTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Marks the row dirty so the first bind runs and shows null text when no message has been
        // set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because bit 0x2 alone passes the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted here; other ids return false. A value of another type
        // makes the cast throw.
        if (1 == variableId) {
            setTimeMessage((ChatTimeMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimeMessage(@Nullable ChatTimeMessage TimeMessage) {
        this.mTimeMessage = TimeMessage;
        synchronized(this) {
            // Example: a clean 0 becomes 0x1, and 0x1 & 0x3 is non-zero, so the next pass rewrites
            // the time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing is rebound on field changes.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock means a later setTimeMessage sets its own bit and
            // triggers its own rebind.
            mDirtyFlags = 0;
        }
        ChatTimeMessage timeMessage = mTimeMessage;
        String timeMessageTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (timeMessage != null) {
                    // read timeMessage.time
                    timeMessageTime = timeMessage.getTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The library adapter leaves the view alone if the text is unchanged; null clears it.
            TextViewBindingAdapter.setText(this.timeText, timeMessageTime);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timeMessage
        flag 1 (0x2L): null
    flag mapping end*/
}
