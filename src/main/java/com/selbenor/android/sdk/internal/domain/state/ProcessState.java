/*
 * Empty abstract base extended by the Form, Processing, Submitting, Capturing and Success
 * singletons.
 */
package com.selbenor.android.sdk.internal.domain.state;

public abstract class ProcessState {
}
