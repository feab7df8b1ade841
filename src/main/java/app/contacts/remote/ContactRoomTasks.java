/*
 * Static helpers that wrap a contact request in an operation code and hand it to a new
 * ContactRoomTask. The fetch and send helpers attach a listener that receives the outcome. The
 * delete helper attaches none.
 */
package app.contacts.remote;

import com.obvotor.model.contacts.request.MyConatactRoomRequest;
import com.obvotor.model.vo.ContactVO;

import app.contacts.sync2.ContactRoomTask;
import app.contacts.view.ContactResultListener;

import java.util.ArrayList;
import java.util.List;

public class ContactRoomTasks {

    /**
     * Public static list shared by every user of this class.
     */
    public static ArrayList<ContactVO> contacts = new ArrayList<>();

    /**
     * Sends operation 10 (delete the stored contacts with these mobile numbers) and sets no
     * listener, so no result comes back here.
     */
    public static void deleteContactsByMobile(String[] mobiles)
    {
        MyConatactRoomRequest request= new MyConatactRoomRequest();
        request.setOperation(10);
        request.setMobile(mobiles);
        // Each call builds its own task object, and the request is passed to execute.
        ContactRoomTask contactRoomTask=new ContactRoomTask();
        contactRoomTask.execute(request);
    }


    /**
     * Sends operation 3 to read the stored contacts. The listener gets the result, as
     * ContactSyncPresenter does in onResult.
     */
    public static void fetchContacts(ContactResultListener listener) {
        MyConatactRoomRequest request= new MyConatactRoomRequest();
        request.setOperation(3);
        request.setLisner(listener);
        ContactRoomTask contactRoomTask=new ContactRoomTask();
        contactRoomTask.execute(request);
    }


    /**
     * The caller picks the operation code. The list and listener travel in the same request.
     */
    public static void sendContacts(int operation, List<ContactVO> contactList, ContactResultListener listener) {
        MyConatactRoomRequest request= new MyConatactRoomRequest();
        request.setOperation(operation);
        request.setLisner(listener);
        request.setContactVOList(contactList);
        ContactRoomTask contactRoomTask=new ContactRoomTask();
        contactRoomTask.execute(request);
    }
}
