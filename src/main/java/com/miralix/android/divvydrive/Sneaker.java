/*
 * Shows a custom in-app alert banner through the com.irozon.sneaker library, using an info,
 * success, error or warning layout. Every public show method forwards to one init routine. That
 * routine picks the library host, computes how long the banner stays, inflates the layout, toggles
 * the title, icon, cancel and action button, wires the click and touch handlers, and hands the
 * view to the library. The last library instance built is kept so hide() can dismiss it.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Sneaker {
    private ViewGroup viewGroup;
    private Fragment fragment;
    private Activity activity;
    /**
     * Last banner built by init; it stays null until the first show call, which is why hide()
     * checks it.
     */
    private com.irozon.sneaker.Sneaker sneaker=null;
    private TextView title_tv;
    private TextView content_tv;
    private TextView button_name_tv;
    private ImageView button_icon;
    private ImageView cancel;


    public Sneaker(Activity activity){
        this.activity=activity;
    }
    public Sneaker(Activity activity,Fragment fragment){
        this.activity=activity;
        this.fragment=fragment;
    }
    /**
     * The view must be a ViewGroup; any other view makes this cast throw ClassCastException here
     * rather than at show time.
     */
    public Sneaker(Activity activity,View view){
        this.activity=activity;
        this.viewGroup=(ViewGroup)view;
    }

    /**
     * Short form used by the simplest overloads: the banner auto-hides, shows the cancel icon, has
     * no action button or button icon, uses the length-based duration (-1) and has no listener.
     */
    private void init(int layout,String title, String message,boolean withIcon){
        init(layout,title,message,withIcon,true,true,"",false,-1,null);
    }
    /**
     * buttonName must not be null because it is compared with equals; callers without a button
     * pass an empty string.
     */
    private void init(int layout,String title,String message,boolean withIcon,boolean autoHide,boolean withCancel,String buttonName,boolean withButtonIcon,int duration,SneakerListener listener){
        // Display time grows with message length, at least 4 seconds
        int time=4000;
        // Example: a 150-character message gives 150 * 40 = 6000 ms; a 50-character one gives 2000
        // ms, which is below the floor, so 4000 ms is kept.
        if(message!=null) {
            int calculatedTime = message.length() * (40);
            if (calculatedTime > time)
                time = calculatedTime;
        }
        // A positive explicit duration replaces the computed time entirely, even when shorter than
        // 4000 ms; the -1 passed by most overloads keeps the computed value.
        if(duration>0)time=duration;
        // Host precedence is view group, then fragment, then activity, so a view or fragment given
        // to the constructor wins over the activity, which is still needed for inflation.
        if(viewGroup!=null)
            sneaker = com.irozon.sneaker.Sneaker.with(viewGroup)
                    .autoHide(autoHide)
                    .setDuration(time);
        else if (fragment != null)
            sneaker = com.irozon.sneaker.Sneaker.with(fragment)
                    .autoHide(autoHide)
                    .setDuration(time);
        else if (activity != null)
            sneaker = com.irozon.sneaker.Sneaker.with(activity)
                    .autoHide(autoHide)
                    .setDuration(time);
        // Effectively final copy for the anonymous listeners below; it keeps each click tied to
        // the banner this call built, even after a later call reassigns the field.
        final com.irozon.sneaker.Sneaker finalSneaker=sneaker;

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Passing the library's view as root with attachToRoot false lets the inflater resolve the
        // layout's root parameters without adding the view; sneakCustom attaches it at the end.
        View customView = inflater.inflate(layout, sneaker.getView(), false);
        customView.bringToFront();

        // Every layout passed in must define the title, content, cancel, buttonName and buttonIcon
        // ids, because all five are used below without null checks.
        title_tv = (TextView)customView.findViewById(R.id.title);
        content_tv=(TextView)customView.findViewById(R.id.content);
        cancel=(ImageView)customView.findViewById(R.id.cancel);
        button_name_tv=(TextView)customView.findViewById(R.id.buttonName);
        button_icon=(ImageView)customView.findViewById(R.id.buttonIcon);


        if(!withCancel)cancel.setVisibility(View.GONE);
        if(buttonName.equals(""))button_name_tv.setVisibility(View.GONE);
        else button_name_tv.setText(buttonName);
        if(!withButtonIcon)button_icon.setVisibility(View.GONE);
        // With a button name but no button icon, the name text is centred since it stands alone.
        if(!buttonName.equals("")&&!withButtonIcon)button_name_tv.setGravity(Gravity.CENTER);

        // The listener receives the library banner so it can hide or inspect it; without a
        // listener the button still shows but does nothing on click.
        if(listener!=null) button_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                listener.onButtonClick(finalSneaker);
            }
        });

        // An empty title hides the title view, a non-empty one replaces its text, and null leaves
        // whatever text the layout declares.
        if(title!=null&&title.equals(""))title_tv.setVisibility(View.GONE);
        else if(title!=null)title_tv.setText(title);
        content_tv.setText(message);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalSneaker.hide();
            }
        });

        // Lifting a finger anywhere on the banner dismisses it; returning true for every event
        // keeps the view receiving the gesture through ACTION_UP.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    finalSneaker.hide();
                }
                return true;
            }
        });

        // Without an icon, a null title is hidden as well; for example, info(content) passes a
        // null title with withIcon false and shows only the message.
        if(!withIcon){
            View icon;
            icon=customView.findViewById(R.id.icon);
            icon.setVisibility(View.GONE);
            if(title==null||title.equals(""))title_tv.setVisibility(View.GONE);
        }

        sneaker.sneakCustom(customView);
    }

    /**
     * The overloads differ only in layout and in which flags they expose; any flag an overload
     * does not take falls back to the defaults of the short init.
     */
    public void info(String content){
        init(R.layout.info_dialog,null,content,false);
    }
    public void success(String content){
        init(R.layout.success_dialog,null,content,true);
    }
    public void error(String content){
        init(R.layout.error_dialog,null,content,true);
    }
    public void warning(String content){
        init(R.layout.warning_dialog,null,content,true);
    }

    public void info(String title,String content){
        init(R.layout.info_dialog,title,content,false);
    }
    public void success(String title,String content){
        init(R.layout.success_dialog,title,content,true);
    }
    public void error(String title,String content){
        init(R.layout.error_dialog,title,content,true);
    }
    public void warning(String title,String content){
        init(R.layout.warning_dialog,title,content,true);
    }

    public void info(String title,String content,boolean withIcon){
        init(R.layout.info_dialog,title,content,withIcon);
    }
    public void warning(String title,String content,boolean withIcon){
        init(R.layout.warning_dialog,title,content,withIcon);
    }
    /**
     * Only this overload and the error and info overloads with an int parameter accept an explicit
     * duration, and it must be positive to take effect.
     */
    public void success(String title,String content,boolean withIcon,boolean autoHide,int duration,boolean withCancel){
        init(R.layout.success_dialog,title,content,withIcon,autoHide,withCancel,"",false,duration,null);
    }
    public void error(String title,String content,boolean withIcon,boolean autoHide,boolean withCancel){
        init(R.layout.error_dialog,title,content,withIcon,autoHide,withCancel,"",false,-1,null);
    }
    public void warning(String title,String content,boolean withIcon,boolean autoHide){
        init(R.layout.warning_dialog,title,content,withIcon,autoHide,true,"",false,-1,null);
    }

    public void info(String title,String content,boolean withIcon,boolean autoHide){
        init(R.layout.info_dialog,title,content,withIcon,autoHide,true,"",false,-1,null);
    }
    public void success(String title,String content,boolean withIcon,boolean autoHide,boolean withCancel){
        init(R.layout.success_dialog,title,content,withIcon,autoHide,withCancel,"",false,-1,null);
    }
    public void error(String title,String content,boolean withIcon,boolean autoHide,boolean withCancel,String buttonName,boolean withButtonIcon, SneakerListener listener){
        init(R.layout.error_dialog,title,content,withIcon,autoHide,withCancel,buttonName,withButtonIcon,-1,listener);
    }
    public void warning(String title,String content,boolean withIcon,boolean autoHide,boolean withCancel,String buttonName,boolean withButtonIcon,SneakerListener listener){
        init(R.layout.warning_dialog,title,content,withIcon,autoHide,withCancel,buttonName,withButtonIcon,-1,listener);
    }

    public void info(String title,String content,boolean withIcon,boolean autoHide,boolean withCancel,String buttonName,boolean withButtonIcon,SneakerListener listener){
        init(R.layout.info_dialog,title,content,withIcon,autoHide,withCancel,buttonName,withButtonIcon,-1,listener);
    }
    public void error(String title,String content,boolean withIcon,boolean autoHide,boolean withCancel,String buttonName,boolean withButtonIcon,int duration, SneakerListener listener){
        init(R.layout.error_dialog,title,content,withIcon,autoHide,withCancel,buttonName,withButtonIcon,duration,listener);
    }
    public void info(String title,String content,boolean withIcon,boolean autoHide,boolean withCancel,String buttonName,boolean withButtonIcon,int duration,SneakerListener listener){
        init(R.layout.info_dialog,title,content,withIcon,autoHide,withCancel,buttonName,withButtonIcon,duration,listener);
    }

    public void infoError(String title,String content,boolean withIcon,boolean autoHide,boolean withCancel,String buttonName,boolean withButtonIcon,SneakerListener listener){
        init(R.layout.info_dialog_error,title,content,withIcon,autoHide,withCancel,buttonName,withButtonIcon,-1,listener);
    }

    /**
     * Dismisses only the latest banner; earlier ones built by this instance are no longer
     * referenced here.
     */
    public void hide(){
        if(sneaker!=null)sneaker.hide();
    }

    public interface SneakerListener {
        void onButtonClick(com.irozon.sneaker.Sneaker sneaker);
    }

}
