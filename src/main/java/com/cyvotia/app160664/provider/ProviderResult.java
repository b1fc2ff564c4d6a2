package com.cyvotia.app160664.provider;

/**
 * Base of the provider results: holds the int result code.
 */
public abstract class ProviderResult<T> implements IProviderResult<T>
{
    private int result;

    public int getResult()
    {
        return result;
    }

    public void setResult(final int result)
    {
        this.result = result;
    }
}
