/*
 * Builds a drop-down popup with three tab headers whose horizontal filter rows are filled by
 * adapters from fixed label/id arrays. The constructor inflates the layout, fills the combined
 * subject list into movieLayout1 and wraps the view in a PopupWindow. A tap on a header in onClick
 * rebuilds the lists, rebinds the rows and calls back into the hosting ZeroLessonActivity. Every
 * adapter except the teacher one gets the shared handler. Messages with codes 227, 223 or 224
 * carry a value in arg1, which handleMessage stores in sumId and uses to rebuild the matching row.
 */
package com.ht.exam.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ht.exam.R;
import com.ht.exam.activity.ZeroLessonActivity;
import com.ht.exam.adapter.AllCivilAdapter;
import com.ht.exam.adapter.CivilAdapter;
import com.ht.exam.adapter.PublicAdapter;
import com.ht.exam.adapter.TeacherAdapter;
import com.ht.exam.player.PopCC;

import java.util.ArrayList;
import java.util.List;

public class PopMenu implements OnClickListener
{
    private Context context;
    private ImageView mAllBtn,mCivilBtn,mInstitutionsBtn;
    private RelativeLayout mOne,mTwo,mThree;
    private HorizontalScrollView mHs1,mHs2,mHs3;
    private MovieLayout movieLayout1,movieLayout2,movieLayout3;
    private PublicAdapter mPublicAdapter;
    private CivilAdapter mCivilAdapter;
    private TeacherAdapter mTeacherAdapter;
    private AllCivilAdapter mAllCivilAdapter;
    private PopupWindow popupWindow;
    private List<AllCourseView> allPublicAndCivil;
    private List<AllCourseView> publicData_all;
    private List<AllCourseView> civilData_all;
    private ZeroLessonActivity mZeroLessonActivity;
    /**
     * Last arg1 taken from a handler message; rows rebuilt from a message get this value, while
     * the constructor and tab clicks pass 0 instead.
     */
    private int sumId;
    /**
     * Parallel to publicPersonStrId: the label at index i pairs with the id at the same index, and
     * both arrays have 8 entries with the "all" entry first.
     */
    private String[] publicPersonStr =
            {"全部科目","判断推理","数量关系","资料分析","言语理解","常识判断","申论","面试"};
    private String[] publicPersonStrId =
            {"all","1", "30", "77", "84", "272", "177", "115"};

    /**
     * The combined list is the public entries followed by the civil entries, so its ids repeat
     * publicPersonStrId and then civilStrId without their "all" entries.
     */
    private String[] allPublicAndCivilStr = {"全部科目","判断推理","数量关系","资料分析","言语理解",
            "常识判断","申论","面试","公共基础","会计知识",
            "金融知识","经济知识","医学基础"};
    private String[] allPublicAndCivilStrId = {"all","1", "30", "77", "84",
            "272", "177", "115", "147", "160",
            "164", "170", "85"};
    /**
     * Third column of the combined list: "1" for the seven public subjects and "8" for the five
     * civil ones, the same values passed as back to updatePulicAdapter and updateCivilAdapter.
     */
    private String[] allPublicAndCivilStrNum = {"all","1", "1", "1", "1", "1", "1", "1", "8", "8",
            "8", "8", "8"};

    /**
     * Parallel to civilStrId, 6 entries each, with the "all" entry first.
     */
    private String[] civilStr =
            {"全部科目","公共基础","会计知识","金融知识","经济知识","医学基础"};
    private String[] civilStrId =
            {"all","147", "160", "164", "170",  "85"};
    private String[] teacherStr = {"全部名师","讲师一","讲师二","讲师三","讲师四","讲师五","讲师六",
            "讲师七","讲师八","讲师九","讲师十","讲师十一","讲师十二","讲师十三","讲师十四",
            "讲师十五","讲师十六","讲师十七","讲师十八","讲师十九","讲师二十"};

    public PopMenu(Context context)
    {
        this.context = context;
        // The cast means the context must be a ZeroLessonActivity, or construction fails with a
        // ClassCastException.
        mZeroLessonActivity = (ZeroLessonActivity)context;
        View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
        mHs1 		= (HorizontalScrollView)view.findViewById(R.id.hs1);
        mHs2 		= (HorizontalScrollView)view.findViewById(R.id.hs2);
        mHs3 		= (HorizontalScrollView)view.findViewById(R.id.hs3);
        movieLayout1 = (MovieLayout)view.findViewById(R.id.movieLayout1);
        movieLayout2 = (MovieLayout)view.findViewById(R.id.movieLayout2);
        movieLayout3 = (MovieLayout)view.findViewById(R.id.movieLayout3);

        mOne 		= (RelativeLayout) view.findViewById(R.id.one);
        mTwo 		= (RelativeLayout) view.findViewById(R.id.two);
        mThree 		= (RelativeLayout) view.findViewById(R.id.three);

        mAllBtn 		= (ImageView)view.findViewById(R.id.pop_head_Image1);
        mCivilBtn 		= (ImageView)view.findViewById(R.id.pop_head_Image2);
        mInstitutionsBtn 	= (ImageView)view.findViewById(R.id.pop_head_Image3);
        /*默认显示全部科目*/
        allPublicAndCivil = new ArrayList<AllCourseView>();
        // Walks all three arrays by the same index, so they must stay the same length; a shorter
        // id or num array throws ArrayIndexOutOfBoundsException.
        for(int i = 0;i < allPublicAndCivilStr.length;i++)
        {
            allPublicAndCivil.add(new AllCourseView(allPublicAndCivilStr[i],
                    allPublicAndCivilStrId[i],allPublicAndCivilStrNum[i]));
        }
        // The first row starts with sumId 0, the same value a click on header one passes.
        updateAllCivilAdapter(allPublicAndCivil,0);

        mOne.setOnClickListener(this);
        mTwo.setOnClickListener(this);
        mThree.setOnClickListener(this);

        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // A background drawable is what lets a PopupWindow react to outside touches and the back
        // key on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Marks header one as chosen so the header images match the combined row shown above.
        mAllBtn.setSelected(true);
    }
    /**
     * Created during construction, so it runs its messages on that thread's looper, normally the
     * UI thread that built the activity.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 227:
                    sumId = msg.arg1;
                    // Rebuilds the combined row from the same list object that onClick refills in
                    // place.
                    updateAllCivilAdapter(allPublicAndCivil, sumId);
                    break;
                case 223:
                    sumId = msg.arg1;
                    // publicData_all and civilData_all are first assigned in onClick for header
                    // two or three; before either is tapped they are null here.
                    updatePulicAdapter(publicData_all,1,sumId);
                    break;
                case 224:
                    sumId = msg.arg1;
                    updateCivilAdapter(civilData_all,8,sumId);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Both branches run the same steps: drop the old row views, build a new adapter and bind it,
     * so every call fully replaces the row. The public row shares movieLayout1 with the combined
     * row, so whichever update runs last owns that layout.
     */
    public void updatePulicAdapter(List<AllCourseView> list,int back,int sumId)
    {
        if (mPublicAdapter == null)
        {
            movieLayout1.removeAllViews();
            mPublicAdapter = new PublicAdapter(context,list,back,sumId,handler);
            movieLayout1.setAdapterPublic(mPublicAdapter);
            mPublicAdapter.notifyDataSetChanged(list,back);
        } else
        {
            movieLayout1.removeAllViews();
            mPublicAdapter = new PublicAdapter(context,list,back,sumId,handler);
            movieLayout1.setAdapterPublic(mPublicAdapter);
            mPublicAdapter.notifyDataSetChanged(list,back);
        }
    }
    /**
     * Same replace-on-every-call steps as updatePulicAdapter, but for the civil row in
     * movieLayout2.
     */
    public void updateCivilAdapter(List<AllCourseView> list,int back,int sumId)
    {
        if (mCivilAdapter == null)
        {
            movieLayout2.removeAllViews();
            mCivilAdapter = new CivilAdapter(context,list,back,sumId,handler);
            movieLayout2.setAdapterCivil(mCivilAdapter);
            mCivilAdapter.notifyDataSetChanged(list,back);
        } else
        {
            movieLayout2.removeAllViews();
            mCivilAdapter = new CivilAdapter(context,list,back,sumId,handler);
            movieLayout2.setAdapterCivil(mCivilAdapter);
            mCivilAdapter.notifyDataSetChanged(list,back);
        }

    }
    /**
     * Puts the combined row into movieLayout1, replacing whatever public row was there; the list
     * carries the three-column entries, so no back value is passed.
     */
    public void updateAllCivilAdapter(List<AllCourseView> list,int sumId)
    {
        if(mAllCivilAdapter == null)
        {
            movieLayout1.removeAllViews();
            mAllCivilAdapter = new AllCivilAdapter(context,list,sumId,handler);
            movieLayout1.setAllAndCivilAdapter(mAllCivilAdapter);
            mAllCivilAdapter.notifyDataSetChanged(list);
        }else {
            movieLayout1.removeAllViews();
            mAllCivilAdapter = new AllCivilAdapter(context,list,sumId,handler);
            movieLayout1.setAllAndCivilAdapter(mAllCivilAdapter);
            mAllCivilAdapter.notifyDataSetChanged(list);
        }
    }
    /**
     * 更新名师列表
     * @param teacherLists
     * @param back
     * @param handler
     */
    public void updateTeacherAdapter(List<TeacherView> teacherLists,int back,Handler handler)
    {
        // The handler comes from the caller rather than this class, so messages from the teacher
        // row go to the caller and never reach handleMessage here.
        if (mTeacherAdapter == null)
        {
            movieLayout3.removeAllViews();
            mTeacherAdapter = new TeacherAdapter(context,teacherLists,back,handler);
            movieLayout3.setAdapterTeacher(mTeacherAdapter);
            mTeacherAdapter.notifyDataSetChanged(teacherLists);
        }else
        {
            movieLayout3.removeAllViews();
            mTeacherAdapter = new TeacherAdapter(context,teacherLists,back,handler);
            movieLayout3.setAdapterTeacher(mTeacherAdapter);
            mTeacherAdapter.notifyDataSetChanged(teacherLists);
        }
    }

    public void setOnItemClickListener(PopCC.OnItemClickListener listener) {

    }

    /**
     * Rebinds movieLayout3 with a fresh TeacherAdapter over lists, the same steps as
     * updateTeacherAdapter.
     */
    public void removeTeacherLayout(List<TeacherView> lists,int back,Handler handler)
    {
        movieLayout3.removeAllViews();
        mTeacherAdapter = new TeacherAdapter(context,lists,back,handler);
        movieLayout3.setAdapterTeacher(mTeacherAdapter);
        mTeacherAdapter.notifyDataSetChanged(lists);
    }
    /**
     * 显示下拉菜单
     * @param v
     */
    public void showAsDropDown(View v)
    {
        // The y offset comes from the popmenu_yoff dimension in pixels and x is 0. Focus and
        // outside touch are set after showing, so update() is called to apply them to the shown
        // window.
        popupWindow.showAsDropDown(v, 0, context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * 显示名师布局
     */
    public void showTeacherLayout()
    {
        // Shows both the teacher row and its scroll container mHs3, because hiding either one
        // alone would leave the row unseen or leave an empty gap.
        movieLayout3.setVisibility(View.VISIBLE);
        mHs3.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏名师布局
     */
    public void hideTeacherLayout()
    {
        movieLayout3.setVisibility(View.GONE);
        mHs3.setVisibility(View.GONE);
    }

    /**
     * 关闭弹框
     */
    public void dismiss()
    {
        popupWindow.dismiss();
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Each case marks only its own head image as selected. Tab one shows mHs1 and leaves
            // mHs2 visibility as the previous tab set it.
            case R.id.one:
                mAllBtn.setSelected(true);
                mHs1.setVisibility(View.VISIBLE);
                mCivilBtn.setSelected(false);
                mInstitutionsBtn.setSelected(false);
                // The activity is told before the row is rebuilt; the list is then cleared and
                // refilled in place because handler case 227 reads this same object.
                mZeroLessonActivity.clickAll();
                allPublicAndCivil.clear();
                for(int i = 0;i < allPublicAndCivilStr.length;i++)
                {
                    allPublicAndCivil.add(new AllCourseView(allPublicAndCivilStr[i],
                            allPublicAndCivilStrId[i],allPublicAndCivilStrNum[i]));
                }
                updateAllCivilAdapter(allPublicAndCivil,0);
                // All three headers end by calling onClickTeacher on the activity.
                mZeroLessonActivity.onClickTeacher();
                break;
            case R.id.two:
                mAllBtn.setSelected(false);
                mCivilBtn.setSelected(true);
                mInstitutionsBtn.setSelected(false);
                // INVISIBLE keeps mHs2's space in the layout, unlike GONE. The public row built
                // below takes over movieLayout1 from the combined row.
                mHs1.setVisibility(View.VISIBLE);
                mHs2.setVisibility(View.INVISIBLE);

                // Fresh lists are built on every click and kept in fields so that handler cases
                // 223 and 224 can rebuild from them; these entries use the two-argument
                // AllCourseView constructor with no third value.
                publicData_all = new ArrayList<AllCourseView>();
                for(int i = 0;i < publicPersonStr.length;i++)
                {
                    publicData_all.add(new AllCourseView(publicPersonStr[i],publicPersonStrId[i]));
                }
                civilData_all = new ArrayList<AllCourseView>();
                for(int i = 0;i < civilStr.length;i++)
                {
                    civilData_all.add(new AllCourseView(civilStr[i],civilStrId[i]));
                }
                // Back values 1 and 8 are the same ones handleMessage passes for codes 223 and
                // 224, and sumId restarts at 0.
                updatePulicAdapter(publicData_all,1,0);
                updateCivilAdapter(civilData_all,8,0);
                mZeroLessonActivity.onClickTeacher();
                break;
            case R.id.three:
                mAllBtn.setSelected(false);
                mCivilBtn.setSelected(false);
                mInstitutionsBtn.setSelected(true);
                // The opposite of header two: the public row's scroller hides and the civil row's
                // scroller shows. Both rows are still rebuilt, so either can be shown later
                // without a rebuild.
                mHs1.setVisibility(View.INVISIBLE);
                mHs2.setVisibility(View.VISIBLE);
                publicData_all = new ArrayList<AllCourseView>();
                for(int i = 0;i < publicPersonStr.length;i++)
                {
                    publicData_all.add(new AllCourseView(publicPersonStr[i],publicPersonStrId[i]));
                }
                civilData_all = new ArrayList<AllCourseView>();
                for(int i = 0;i < civilStr.length;i++)
                {
                    civilData_all.add(new AllCourseView(civilStr[i],civilStrId[i]));
                }
                updatePulicAdapter(publicData_all,1,0);
                updateCivilAdapter(civilData_all,8,0);
                mZeroLessonActivity.onClickTeacher();
                break;
            default:
                break;
        }
    }
}
