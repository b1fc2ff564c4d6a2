/*
 * Contract for restoring an object of type E from a stream and persisting it to one.
 */
package com.cyvotia.app160664.persistence;

import java.io.InputStream;
import java.io.OutputStream;

public interface IObjectPersister<E>
{
    public E restore(final InputStream is) throws Exception;

    public void persist(final E obj, final OutputStream os) throws Exception;

}
