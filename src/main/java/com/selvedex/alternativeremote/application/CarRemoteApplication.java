/*
 * Concrete application class whose whole startup behavior comes from AbstractCarRemoteApplication.
 */
package com.selvedex.alternativeremote.application;

public class CarRemoteApplication extends AbstractCarRemoteApplication{
}
