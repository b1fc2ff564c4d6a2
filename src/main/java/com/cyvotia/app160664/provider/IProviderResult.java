/*
 * Provider output that pairs the loaded data with an integer result code, which can be set.
 */
package com.cyvotia.app160664.provider;

public interface IProviderResult<T>
{
    public T getData();

    public int getResult();

    public void setResult(final int result);
}
