/*
 * Screen that loads and shows either a warning or a blocked-account notice. restoreState shows the
 * loader and asks a new BlockedUserPresenter for the detail of the type chosen by the "isdisabled"
 * argument. The presenter answers through onDetailLoaded or onDetailFailed, and both hide the
 * loader. On a success status, the heading goes to the host activity through HeadingListener and
 * showDetail fills the texts.
 */
package user.block.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.block.BlockedUserDetailVO;
import com.obvotor.model.block.BlockedUserPO;

import app.navigation.ResultCode;
import app.ui.message.MessageInputFragment;
import user.block.presenter.BlockedUserPresenter;
import user.block.presenter.BlockedUserView;

public class BlockedUserFragment extends MessageInputFragment implements BlockedUserView{

    /**
     * These strings are sent as the request type and compared with the type in the response.
     */
    public static String warningType = "warning";
    public static String blockedType = "blocked";
    public LinearLayout loaderView;
    /**
     * Set only when the host activity implements HeadingListener. onDetailLoaded calls it without
     * a null check, so the host is expected to implement it.
     */
    public HeadingListener listener;
    /**
     * Read from the "isdisabled" argument. Bundle.getBoolean gives false when the key is absent,
     * which selects the warning type.
     */
    public boolean isDisabled;

    public static BlockedUserFragment newInstance(Bundle arguments) {
        BlockedUserFragment blockedUserFragment = new BlockedUserFragment();
        blockedUserFragment.setArguments(arguments);
        return blockedUserFragment;
    }


    @Override
    public void onAttach2() {

    }

    @Override
    public void readArguments() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof  HeadingListener){
            listener = (HeadingListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            isDisabled = getArguments().getBoolean("isdisabled");
        }
    }

    @Override
    public void setupData() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_block_fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void restoreState(Bundle restoreState) {
        // rootView must already be inflated by the superclass when this runs.
        loaderView = rootView.findViewById(R.id.loader_view);
        loaderView.setVisibility(View.VISIBLE);
        // The presenter is created per call and not kept. Results come back to this fragment as
        // its BlockedUserView.
        BlockedUserPresenter presenter = new BlockedUserPresenter(this);
        BlockedUserPO po = new BlockedUserPO();
        // Example: isdisabled true requests "blocked"; false or missing requests "warning".
        po.setType(isDisabled ? blockedType : warningType);
        presenter.requestBlockedUser(po);
    }

    /**
     * The response's own type decides the layout. "warning" hides the disabled parent layout and
     * leaves the title alone, and any other type sets the title. Content is parsed as HTML, and
     * LinkMovementMethod makes its links clickable. Any exception, such as a null type, is
     * swallowed, which can leave the view only partly filled.
     */
    public final void showDetail(BlockedUserDetailVO vo) {
        try
        {
            TextView tvDetail = rootView.findViewById(R.id.tv_detail_id);
            if(vo.getType().equals(warningType)){
                RelativeLayout rlDisabledParent = rootView.findViewById(R.id.rl_disabled_parent_id);
                rlDisabledParent.setVisibility(View.GONE);
            }else{
                TextView tvTitle = rootView.findViewById(R.id.tv_title_id);
                tvTitle.setText(vo.getTitle());
            }
            tvDetail.setText(Html.fromHtml(vo.getContent()));
            tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception exp){
        }
    }

    @Override
    public void onDetailLoaded(BlockedUserDetailVO vo) {
        loaderView.setVisibility(View.GONE);
        // Only a status equal to ResultCode.SUCCESS shows anything. Any other status just hides
        // the loader.
        if(vo.getStatus() == ResultCode.SUCCESS.getValue()){
            listener.onHeadingReady(vo.getHeading());
            showDetail(vo);
        }
    }

    @Override
    public void onDetailFailed() {
        loaderView.setVisibility(View.GONE);
        // The toast uses the application context, so it does not need this fragment's context.
        Toast.makeText(SagoonApplication.getInstance(), "Something went wrong", Toast.LENGTH_LONG).show();
    }


    /**
     * Implemented by the host activity to receive the heading text from a successful response.
     */
    public interface HeadingListener{
        void onHeadingReady(String heading);
    }
}
