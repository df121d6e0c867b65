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

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * Reports each change with the id of the focused view; nothing is reported when no view has
     * focus.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        View view = activity.getCurrentFocus();
        if(view != null)
        {
            int l = view.getId();
            activity.onInputChanged(l, charsequence);
        }
    }

    final BaseActivity activity;

    FocusTextWatcher(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }
}
