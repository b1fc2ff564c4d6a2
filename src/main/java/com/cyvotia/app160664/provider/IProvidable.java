/*
 * Parameter for a data provider, giving the URL its data is fetched from.
 */
package com.cyvotia.app160664.provider;

public interface IProvidable
{
    public String getUrl();
}
