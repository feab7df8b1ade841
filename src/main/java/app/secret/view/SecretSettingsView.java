/*
 * Callbacks a settings screen implements to receive loaded secret settings and contacts, on top of
 * BaseView.
 */
package app.secret.view;

import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.secrets.SecretSettingsVO;

import app.base.BaseView;

public interface SecretSettingsView extends BaseView{
	void onSecretSettingsLoaded(SecretSettingsVO secretSettingsVO);
	void onContactsLoaded(ContactsResponseVO contactsResponseVO);
}
