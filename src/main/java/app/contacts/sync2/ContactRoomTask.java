/*
 * Runs one contact database operation off the main thread, chosen by the operation code in the
 * first request, and hands any fetched or stored list back to that request's listener on the main
 * thread. doInBackground saves the operation and listener in fields that onPostExecute reads
 * later, so the two steps share state through the task instance. Codes 3 and 7 produce a list,
 * codes 2 and 10 delete rows and return null, and any other code does nothing and returns null.
 */
package app.contacts.sync2;

import android.os.AsyncTask;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.contacts.cache.ContactDao;
import com.obvotor.model.contacts.request.MyConatactRoomRequest;
import com.obvotor.model.vo.ContactVO;

import app.contacts.view.ContactResultListener;
import app.logging2.LogUtils;
import app.navigation.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactRoomTask extends AsyncTask<MyConatactRoomRequest, Void, List<ContactVO>> {
    public int operation;
    public List<ContactVO> contacts;
    public ContactResultListener listener;

    public ContactRoomTask() {
    }

    @Override
    public List<ContactVO> doInBackground(MyConatactRoomRequest... requests) {

        // Only the first request is read; any further varargs are ignored.
        operation = requests[0].getOperation();
        listener = requests[0].getLisner();

        ContactDao contactDao = SagoonApplication.getInstance().getContactDao();
        List<ContactVO> result = null;
        switch (operation) {

            // fetch all stored contacts
            case 3: {
                try {
                    result = contactDao.fetchAllMyContact();
                } catch (Exception e) {
                    // A failed fetch gives an empty list, so the listener still gets a non-null
                    // result.
                    result = new ArrayList<>();
                    e.printStackTrace();
                }
               break;
            }
            // replace all stored contacts with the given list
            case 7: {

                contacts = requests[0].getContactVOList();
                // With a null list nothing is replaced and the result stays null.
                if (contacts != null) {
                    LogUtils.debug("ContactRooms list=" + contacts);
                    // Deleting everything before the insert makes the stored set exactly the given
                    // list rather than a merge.
                    contactDao.deleteAllMyContact();
                    long[] rows = contactDao.insertMyContacts(contacts);
                    LogUtils.debug("ContactRooms operation= " + operation + "  row=" + rows);

                    SagoonApplication.getInstance().getPreferenceHelper().saveBoolean("connections", true);

                    result = contacts;
                }

                break;
            }
            // delete by device contact id
            case 2: {
                long row = contactDao.deleteMyContact(AppHelper.getOrCreateDeviceId(), requests[0].getDeviceContactId());
                LogUtils.debug("ContactRooms operation= " + operation + "  row=" + row);
                break;
            }
            // delete by mobile number
            case 10: {
            long  deletebyid= contactDao.deleteMySagoonContactByMobileNo(requests[0].getMobile());
            LogUtils.debug("ContactRooms operation= " + operation + "  row=" + deletebyid);
            break;
        }

        }

        return result;

    }

    @Override
    public void onPostExecute(List<ContactVO> contactVOS) {
        super.onPostExecute(contactVOS);
        // Only fetch and replace notify the listener; for code 7 with a null list it receives
        // null.
        if (operation == 3 || operation == 7) {

            if (listener != null)
                listener.onResult(contactVOS);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
