/*
 * Single callback that receives the contact the user picked, as a ContactVO.
 */
package app.contacts.listener;

import com.obvotor.model.vo.ContactVO;

public interface ContactSelectionCallback {
    void onContactPicked(ContactVO contact);
}
