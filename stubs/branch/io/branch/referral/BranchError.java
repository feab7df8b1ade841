// Stand-in for Branch's BranchError (deep-link service, not reachable here): the error a link request or session reports.
package io.branch.referral;

public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
