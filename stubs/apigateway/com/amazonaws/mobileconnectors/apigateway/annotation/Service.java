// Stand-in for aws-android-sdk-apigateway-core (not served by any registry here): names the endpoint of a generated API client interface.
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    /** Base URL used for requests whose ApiRequest does not name one. */
    String endpoint();
}
