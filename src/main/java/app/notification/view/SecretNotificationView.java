/*
 * Callback contract, extending BaseView, through which a view receives a SecretNotificationVO.
 */
package app.notification.view;

import com.obvotor.model.notificationmodels.SecretNotificationVO;

import app.base.BaseView;

public interface SecretNotificationView extends BaseView {
    void onSecretNotification(SecretNotificationVO notificationVO);
}
