/*
 * Bundles view references with a MainActivity.MyListAdapter and a ListView so they can be passed
 * around as one object. Every field starts null: four of them explicitly and the rest by Java's
 * default.
 */
package princ.lifestyle.CoupleWidget;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

class page1Data {
    TextView tvMonths;
    TextView tvDays;
    TextView tvBeenTogether1;
    TextView tvBeenTogether2;
    TextView tvNick1;
    TextView tvNick2;
    TextView tv6;
    TextView tv7;
    TextView tvPercent;
    TextView tvPerInfo;
    TextView tvLoves = null;
    TextView tvDayName = null;

    MainActivity.MyListAdapter m_adapter = null;
    ListView bt = null;

    ImageView person1;
    ImageView person2;
    ImageView imgheart;
    ImageView imgcircle;
    ImageView imgPer1;
    ImageView imgPer2;
    ImageView imgPer3;
    ImageView imgBur;

    ScrollView sv;

    ImageView ivCoupleImg;

    RelativeLayout burLayout;
    RelativeLayout percentLayout;
    RelativeLayout topLayout;
}
