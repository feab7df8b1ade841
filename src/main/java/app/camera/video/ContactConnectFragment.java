package app.camera.video;

import app.onboarding.ContactsPermissionFragment;

/**
 * The "create my circle" step of ConnectActivity after sign-up: asks for contacts access, uploads
 * the phone book and then opens the dashboard, as the onboarding contacts step does.
 */
public class ContactConnectFragment extends ContactsPermissionFragment {
}
