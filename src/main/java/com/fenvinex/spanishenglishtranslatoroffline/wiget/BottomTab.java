/*
 * A bottom navigation bar that builds itself from a layout, highlights the chosen tab and reports
 * taps as positions 1 to 5 to a single listener. Every constructor runs init, which binds the
 * icons, labels and tab containers and sends clicks from all five tabs and the round capture
 * button into onClick. Each tap first puts all five tabs into their disabled look, then enables
 * the tapped one and passes its position to the listener. clickHomeTab takes the same path from
 * code to select the first tab.
 */
package com.fenvinex.spanishenglishtranslatoroffline.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.fenvinex.spanishenglishtranslatoroffline.R;

public class BottomTab extends RelativeLayout implements View.OnClickListener {

    private ImageView image1,image2,image3,image4,image5,imageCapture;

    private TextView textView1,textView2,textView3,textView4,textView5;

    private RelativeLayout rela1,rela2,rela3,rela4,rela5;

    /**
     * Receives the tab positions. It stays null until setBottomClickTab is called, and any click
     * or clickHomeTab before that would throw a NullPointerException.
     */
    private BottomClickTab bottomClickTab;
    public BottomTab(Context context) {
        super(context);
        init();
    }

    public BottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        // With this as the parent, the layout's children are attached to this view. The returned
        // view is this, so the lookups below search its own children.
        View view= LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_tab,this);
        image1=view.findViewById(R.id.image1);
        image2=view.findViewById(R.id.image2);
        image3=view.findViewById(R.id.image3);
        image4=view.findViewById(R.id.image4);
        image5=view.findViewById(R.id.image5);

        textView2=view.findViewById(R.id.text2);
        textView3=view.findViewById(R.id.text3);
        textView4=view.findViewById(R.id.text4);
        textView5=view.findViewById(R.id.text5);
        textView1=view.findViewById(R.id.text1);

        rela1=view.findViewById(R.id.tab1);
        rela2=view.findViewById(R.id.tab2);
        rela3=view.findViewById(R.id.tab3);
        rela4=view.findViewById(R.id.tab4);
        rela5=view.findViewById(R.id.tab5);

        rela1.setOnClickListener(this);
        rela2.setOnClickListener(this);
        rela3.setOnClickListener(this);
        rela4.setOnClickListener(this);
        rela5.setOnClickListener(this);

        // The capture button shares the tabs' listener, so a tap on it goes through onClick like a
        // tab tap.
        imageCapture=view.findViewById(R.id.image_capture);
        imageCapture.setOnClickListener(this);

        // Glide crops the capture drawable to a circle, so the button shows a round image whatever
        // the drawable's shape.
        Glide.with(this).load(R.drawable.capture)
                .transform(new CircleCrop())
                .into(imageCapture);

    }

    public void setBottomClickTab(BottomClickTab bottomClickTab){
        this.bottomClickTab=bottomClickTab;
    }


    /**
     * Resetting first leaves only the tapped tab enabled. For example, tapping tab 4 after tab 2
     * restores tab 2's disabled icon and colour, then enables tab 4 and reports 4.
     */
    @Override
    public void onClick(View view) {
        setAlllToDefault();
        switch (view.getId()){

            case R.id.tab1:
                image1.setImageResource(R.drawable.ic_home_bottom_enable);
                textView1.setTextColor(getContext().getResources().getColor(R.color.bottom_enable));
                bottomClickTab.bottomClickTab(1);
                break;
            case R.id.tab2:
                image2.setImageResource(R.drawable.ic_bottom_mic_enable);
                textView2.setTextColor(getContext().getResources().getColor(R.color.bottom_enable));
                bottomClickTab.bottomClickTab(2);
                break;
            case R.id.tab4:
                image4.setImageResource(R.drawable.ic_bottom_history_enable);
                textView4.setTextColor(getContext().getResources().getColor(R.color.bottom_enable));
                bottomClickTab.bottomClickTab(4);
                break;

            case R.id.tab5:
                image5.setImageResource(R.drawable.ic_baseline_settings_enable);
                textView5.setTextColor(getContext().getResources().getColor(R.color.bottom_enable));
                bottomClickTab.bottomClickTab(5);
                break;
            // The capture button, and the third tab that holds it, report position 3 and leave
            // every tab in its disabled look.
            case R.id.tab3:
            case  R.id.image_capture:
                bottomClickTab.bottomClickTab(3);
                break;
        }
    }

    /**
     * Puts all five icons and labels into their disabled look. The caller then enables the
     * selected tab again.
     */
    public void setAlllToDefault(){
        image1.setImageResource(R.drawable.ic_home_bottom_disalbe);
        image2.setImageResource(R.drawable.ic_bottom_mic_disable);
        image3.setImageResource(R.drawable.ic_bottom_saved_disable);
        image4.setImageResource(R.drawable.ic_bottom_history_disable);
        image5.setImageResource(R.drawable.ic_baseline_settings_24);

        textView1.setTextColor(getContext().getResources().getColor(R.color.bottom_disable));
        textView2.setTextColor(getContext().getResources().getColor(R.color.bottom_disable));
        textView3.setTextColor(getContext().getResources().getColor(R.color.bottom_disable));
        textView4.setTextColor(getContext().getResources().getColor(R.color.bottom_disable));
        textView5.setTextColor(getContext().getResources().getColor(R.color.bottom_disable));
    }

    /**
     * Selects the home tab from code: the look changes as it would for a tap on tab 1, and the
     * listener is also told position 1.
     */
    public void clickHomeTab(){
        setAlllToDefault();
        image1.setImageResource(R.drawable.ic_home_bottom_enable);
        textView1.setTextColor(getContext().getResources().getColor(R.color.bottom_enable));
        bottomClickTab.bottomClickTab(1);
    }

    /**
     * Callback for tab selection. The position is the tab number from 1 to 5, and 3 is shared by
     * the third tab and the capture button.
     */
    public interface BottomClickTab{
        void  bottomClickTab(int position);
    }
}
