/*
 * Shows chosen contacts as chips inside a token-completion text field. The token library calls
 * getViewForObject to build each chip and defaultObject to turn typed text into a token. Each chip
 * is inflated from chip_layout, shows either a fixed icon for one of the four negative indexes or
 * the contact's profile image, and is labelled with the joined name. Tapping the chip or its
 * delete icon hands the contact to removeObject.
 */
package com.obvotor.secrets.OpenSecrets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotor.R;
import com.tokenautocomplete.TokenCompleteTextView;
import com.obvotor.model.vo.ContactVO;

import app.navigation.AppHelper;

public class ChipEditTextView  extends TokenCompleteTextView<ContactVO> {

    // Negative item indexes select a fixed icon instead of a profile image.

    public static int SPECIAL_FA_INDEX=-1;

    public static int SPECIAL_FR_INDEX=-2;

    public static int SPECIAL_CO_INDEX=-3;

    public static int SPECIAL_OT_INDEX=-4;

    public ChipEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ContactVO defaultObject(String text) {
        // Typed text is ignored: each fallback token is a new contact whose first name is the
        // literal defaultObject and whose last name is unset.
        ContactVO c = new ContactVO();
        c.setFirstName("defaultObject");
        return c;
    }

    @Override
    public View getViewForObject(ContactVO contactVO) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the parent only supplies layout parameters and the chip is
        // returned unattached.
        View view = l.inflate(R.layout.chip_layout, (ViewGroup) ChipEditTextView.this.getParent(), false);
        ImageView iv_profile_icon = view.findViewById(R.id.iv_profile_icon);
        // A negative index matching none of the four constants, such as -5, sets no image and
        // keeps whatever the layout gives the icon.
        if (contactVO.getItemIndex() < 0) {
            if (contactVO.getItemIndex() == SPECIAL_FA_INDEX) {
                iv_profile_icon.setImageResource(R.drawable.ic_fa);
            } else if (contactVO.getItemIndex() == SPECIAL_FR_INDEX) {
                iv_profile_icon.setImageResource(R.drawable.ic_fr);
            } else if (contactVO.getItemIndex() == SPECIAL_CO_INDEX) {
                iv_profile_icon.setImageResource(R.drawable.ic_co);
            } else if (contactVO.getItemIndex() == SPECIAL_OT_INDEX) {
                iv_profile_icon.setImageResource(R.drawable.ic_ot);
            }
        } else {
            AppHelper.loadImageWithFallback(contactVO.getProfileImage(),iv_profile_icon);
        }

        String name = "";
        // Joins whichever parts exist: Ann and Lee give "Ann Lee", a null first name gives " Lee"
        // with a leading space, and both null give an empty label.
        if(contactVO.getFirstName() != null) {
            name = contactVO.getFirstName();
        }
        if(contactVO.getLastName() != null) {
            name = name+" "+contactVO.getLastName();
        }

        TextView tv = view.findViewById(R.id.tv_chip_txt);

        tv.setText(name);
        // The delete icon's visibility is decided from focus at the moment this chip is built.
        if(isFocused() && contactVO.isRemovable()) {
            view.findViewById(R.id.iv_chip_delete).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_chip_delete).setVisibility(View.GONE);
        }
        // Both the chip and its delete icon carry the contact, and both clicks pass it to Q while
        // the field has focus and the contact is removable.
        view.findViewById(R.id.iv_chip_delete).setTag(contactVO);
        view.setTag(contactVO);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactVO c = (ContactVO)v.getTag();
                if (isFocused() && c.isRemovable()) {
                    removeObject(c);
                }
            }
        });

        view.findViewById(R.id.iv_chip_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactVO c = (ContactVO)v.getTag();
                // Unlike the chip click, this path checks neither focus nor isRemovable; the icon
                // is only made visible when both held at build time.
                removeObject(c);
            }
        });

        return view;
    }
}
