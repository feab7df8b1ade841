/*
 * Declares a BasePO subtype whose setEnabled accepts a flag but stores nothing.
 */
package app.model.base;

import com.obvotor.model.po.BasePO;

public class NotificationPO extends BasePO {
  // no-op
  public void setEnabled(boolean setNotify) {
  }
}
