/*
 * An empty Fragment subclass with only an explicit public no-argument constructor.
 */
package app.chat.fragment;

import androidx.fragment.app.Fragment;

public class ChatBaseFragment extends Fragment {


    public ChatBaseFragment() {
    }


}
