/*
 * Binder glue for the remote com.heytap.openid.IOpenID service. OpenIdStub.asInterface returns the
 * local object when the binder lives in this process and wraps it in an OpenIdProxy otherwise. The
 * proxy writes getOpenId's three strings into a Parcel and calls transaction 1 on the remote
 * binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 接口
 */
public interface OpenIdInterface extends IInterface {
    abstract class OpenIdStub extends Binder implements OpenIdInterface{
        public static OpenIdInterface asInterface(IBinder binder){
            // A null binder yields null rather than a proxy.
            if (binder==null){
                return null;
            }
            // queryLocalInterface returns non-null only for a binder in this process registered
            // under this descriptor, which skips IPC.
            IInterface iInterface=binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iInterface!=null&&iInterface instanceof OpenIdInterface){
                return (OpenIdInterface)iInterface;
            }
            return new OpenIdProxy(binder);
        }

        public static class OpenIdProxy implements OpenIdInterface{

            public IBinder remote;

            public OpenIdProxy(IBinder binder){
                this.remote=binder;
            }

            /**
             * Calls transaction 1 of com.heytap.openid.IOpenID and returns its string result.
             */
            public String getOpenId(String packageName, String appKey, String aesKey) throws RemoteException {
                String _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must match the descriptor the service checks, and the strings must
                    // follow in the order it reads them.
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _data.writeString(packageName);
                    _data.writeString(appKey);
                    _data.writeString(aesKey);
                    // Flag 0 makes this a blocking call that waits for the reply.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the service wrote to the reply before the result is
                    // read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels return to the pool even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
