/*
 * Forwards each text change to BaseActivity.onInputChanged together with the id of the currently
 * focused view. The before and after hooks do nothing.
 */
package com.priravan.djpay.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FocusTextWatcher
    implements TextWatcher
{

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
        View view = activity.getCurrentFocus();
        // With no focused view there is no id to report, so the change is dropped.
        if(view != null)
        {
            activity.onInputChanged(view.getId(), charsequence);
        }
    }

    final BaseActivity activity;

    FocusTextWatcher(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }
}
