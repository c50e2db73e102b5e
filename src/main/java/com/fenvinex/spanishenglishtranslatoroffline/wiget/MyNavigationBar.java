/*
 * A layout-only container: each constructor inflates the navigation layout into this view, and the
 * class adds no behaviour of its own.
 */
package com.fenvinex.spanishenglishtranslatoroffline.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fenvinex.spanishenglishtranslatoroffline.R;

public class MyNavigationBar extends RelativeLayout {

    public MyNavigationBar(Context context) {
        super(context);
        init();
    }

    public MyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * With this as the parent, the layout's children are attached to this view, so the call's
     * return value does not need to be kept.
     */
    public void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_my_navigation,this);

    }
}
