package app.secret.share;

import com.obvotor.model.vo.BaseVO;

/**
 * Feed item that holds the feedback form's slot, and the response type of a feedback request. Adds
 * no fields to BaseVO.
 */
public class SecretVO extends BaseVO {
}
