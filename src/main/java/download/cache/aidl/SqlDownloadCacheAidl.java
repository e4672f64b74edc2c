/*
 * Defines a Binder IPC contract for a store of download records and their chunks: an interface, a
 * serving-side stub that unpacks incoming transactions, and a calling-side proxy that packs calls
 * into them. A caller gets an implementation from asInterface, which returns the local object when
 * the binder lives in the same process and otherwise wraps the binder in the proxy. Each remote
 * call writes the interface token and its arguments into a Parcel and sends them under a fixed
 * transaction code. onTransact checks the token, reads the arguments in the same order, calls the
 * abstract method and writes a status marker and the result, which the proxy reads back. Codes and
 * field order inside each parcel must agree on both sides.
 */
package download.cache.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadChunk;

import java.util.List;

/**
 * Every method declares RemoteException because a call may cross a process boundary through the
 * proxy; when asInterface returns a local implementation, these are ordinary Java calls with no
 * marshalling at all.
 */
public interface SqlDownloadCacheAidl extends IInterface
{
    /**
     * Sent as code 1 with no arguments; the reply holds only the exception status.
     */
    void clearAll() throws RemoteException;

    /**
     * Travels as code 3 with the id as its only argument; across processes a null result is sent
     * as a 0 marker, so the caller receives null rather than an empty record.
     */
    DownloadInfo queryInfoById(int id) throws RemoteException;

    /**
     * The four string lookups (name, URL, tag, MIME) use codes 4 to 7, each with one string in and
     * a typed list of records out.
     */
    List<DownloadInfo> queryInfosByTag(String tag) throws RemoteException;

    List<DownloadInfo> queryInfosByMime(String mime) throws RemoteException;

    /**
     * insertChunk (code 11) and insertChunkInfo (code 10) marshal the chunk identically; only the
     * code tells the service which of the two to run.
     */
    void insertChunk(DownloadChunk chunk) throws RemoteException;

    void insertChunkInfo(DownloadChunk chunk) throws RemoteException;

    /**
     * Boolean results cross the process boundary as an int, 1 for true and 0 for false.
     */
    boolean isTaskCompleted(int taskId) throws RemoteException;

    DownloadInfo getInfoByTaskId(int taskId) throws RemoteException;

    DownloadInfo getLatestInfo(int id) throws RemoteException;

    boolean hasInfo(int id) throws RemoteException;

    List<DownloadChunk> queryChunksById(int id) throws RemoteException;

    void deleteInfo(int id) throws RemoteException;

    List<DownloadInfo> queryInfosByUrl(String url) throws RemoteException;

    DownloadInfo getInfoByIdAndOffset(int id, long remainBytes) throws RemoteException;

    /**
     * Three ints followed by a long go into one parcel; the stub reads them back in exactly that
     * order and type.
     */
    void updateStatusAndSize(int id, int status, int savePathStatus, long downloadSize) throws RemoteException;

    List<DownloadInfo> queryInfosByName(String name) throws RemoteException;

    DownloadInfo queryInfoByIdAndSize(int id, long curBytes) throws RemoteException;

    void resetAll() throws RemoteException;

    DownloadInfo getInfoById(int downloadId) throws RemoteException;

    DownloadInfo getInfoForTaskOffset(int taskId, long totalBytes) throws RemoteException;

    void updateSizeByIds(int id, int status, long size) throws RemoteException;

    DownloadInfo queryInfoByIdWithOffset(int id, long curBytes) throws RemoteException;

    DownloadInfo getInfoForTask(int taskId) throws RemoteException;

    void updateFlags(int id, int status, int savePathStatus, int errCode) throws RemoteException;

    /**
     * Through the proxy, the record is flattened into the parcel and nothing is written back, so
     * changes the service makes to its copy do not reach the caller's object; a local call passes
     * the same object.
     */
    void updateInfo(DownloadInfo downloadInfo) throws RemoteException;

    DownloadInfo queryInfoByPair(int id, int status) throws RemoteException;

    /**
     * replaceChunks (code 34) and saveChunks (code 33) share the layout of an id followed by a
     * typed chunk list and differ only by code.
     */
    void replaceChunks(int id, List<DownloadChunk> chunks) throws RemoteException;

    /**
     * Among the methods that write to the store, this is the only one with a result; the other
     * writers send back nothing but the exception status.
     */
    boolean insertInfo(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * The callback crosses as a binder object rather than copied data, so the service side
     * receives a handle that routes calls back into the caller's process.
     */
    void registerCallback(DownloadCacheCallback callback) throws RemoteException;

    DownloadInfo queryInfoByIdTimeAndNames(int id, long curBytes, String downloadUrl, String path) throws RemoteException;

    DownloadInfo queryInfoByIdAndTime(int id, long timeStamp) throws RemoteException;

    void saveChunks(int id, List<DownloadChunk> chunks) throws RemoteException;

    /**
     * isEmpty and hasUnfinished (codes 30 and 31) are the only queries here that take no argument.
     */
    boolean isEmpty() throws RemoteException;

    boolean isDownloadable(int taskId) throws RemoteException;

    boolean hasUnfinished() throws RemoteException;

    /**
     * Serving-side base class: a concrete subclass supplies the interface methods, and this class
     * turns each incoming Binder transaction into a call on them. Because it extends Binder,
     * handing an instance to another process gives that process a binder whose transactions arrive
     * at onTransact here.
     */
    abstract class SqlDownloadCacheStub extends Binder implements SqlDownloadCacheAidl
    {
        /**
         * Interface token written first by the proxy and checked by enforceInterface in every
         * numbered case of onTransact; it is also the key under which attachInterface registers
         * the local object, so both sides must use this exact string.
         */
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl";
        /**
         * Transaction codes are the wire identity of each method: the proxy sends them and
         * onTransact switches on them, so any peer must use the same numbers. They start at 1, the
         * value of IBinder.FIRST_CALL_TRANSACTION, and their order differs from the interface
         * declaration order, which does not matter because only the numbers are compared.
         */
        static final int TRANSACTION_clearAll = 1;
        static final int TRANSACTION_hasInfo = 2;
        static final int TRANSACTION_queryInfoById = 3;
        static final int TRANSACTION_queryInfosByName = 4;
        static final int TRANSACTION_queryInfosByUrl = 5;
        static final int TRANSACTION_queryInfosByTag = 6;
        static final int TRANSACTION_queryInfosByMime = 7;
        static final int TRANSACTION_queryChunksById = 8;
        static final int TRANSACTION_deleteInfo = 9;
        static final int TRANSACTION_insertChunkInfo = 10;
        static final int TRANSACTION_insertChunk = 11;
        static final int TRANSACTION_updateSizeByIds = 12;
        static final int TRANSACTION_updateStatusAndSize = 13;
        static final int TRANSACTION_updateFlags = 14;
        static final int TRANSACTION_queryInfoByPair = 15;
        static final int TRANSACTION_insertInfo = 16;
        static final int TRANSACTION_isDownloadable = 17;
        static final int TRANSACTION_isTaskCompleted = 18;
        static final int TRANSACTION_resetAll = 19;
        static final int TRANSACTION_getInfoByTaskId = 20;
        static final int TRANSACTION_queryInfoByIdTimeAndNames = 21;
        static final int TRANSACTION_queryInfoByIdAndTime = 22;
        static final int TRANSACTION_queryInfoByIdWithOffset = 23;
        static final int TRANSACTION_getLatestInfo = 24;
        static final int TRANSACTION_queryInfoByIdAndSize = 25;
        static final int TRANSACTION_getInfoForTaskOffset = 26;
        static final int TRANSACTION_getInfoByIdAndOffset = 27;
        static final int TRANSACTION_getInfoForTask = 28;
        static final int TRANSACTION_getInfoById = 29;
        static final int TRANSACTION_isEmpty = 30;
        static final int TRANSACTION_hasUnfinished = 31;
        static final int TRANSACTION_updateInfo = 32;
        static final int TRANSACTION_saveChunks = 33;
        static final int TRANSACTION_replaceChunks = 34;
        /**
         * 35 is the highest code; an incoming code outside 1 to 35, other than
         * INTERFACE_TRANSACTION, falls through to Binder's own handling at the end of onTransact.
         */
        static final int TRANSACTION_registerCallback = 35;

        public SqlDownloadCacheStub()
        {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it and skip the proxy when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the fallback that each proxy call method uses when transact reports the code as
         * unhandled; it reads the proxy's static defaultImpl, so it stays null until that field is
         * assigned.
         */
        public static SqlDownloadCacheAidl getDefaultImpl()
        {
            return SqlDownloadCacheProxy.defaultImpl;
        }

        /**
         * Three outcomes: a null binder gives null; a binder created in this process whose
         * registered object implements the interface is returned as that object, with no IPC; any
         * other binder is wrapped in a new proxy.
         */
        public static SqlDownloadCacheAidl asInterface(IBinder obj)
        {
            if (obj == null) return null;

            // For a binder that lives in another process queryLocalInterface yields null, which
            // sends control to the proxy path below.
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test matters when a local object is registered under this descriptor
            // but does not implement this interface; such a binder is wrapped in a proxy instead
            // of being cast.
            if (iIn != null && iIn instanceof SqlDownloadCacheAidl)
            {
                return (SqlDownloadCacheAidl) iIn;
            }

            // A new proxy is made on each call; it holds only the binder reference, so several
            // proxies for one binder all send to the same remote object.
            return new SqlDownloadCacheProxy(obj);
        }

        /**
         * The stub is its own binder, so passing it to another process sends this very object's
         * transaction endpoint.
         */
        @Override // android.os.IInterface
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Runs on a Binder thread for each incoming call; returning true after filling reply tells
         * the caller's transact that the code was handled. enforceInterface throws a
         * SecurityException when the token does not match DESCRIPTOR, so a parcel built for
         * another interface is rejected before any argument is read.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                // INTERFACE_TRANSACTION is the platform's descriptor query, answered without
                // checking a token since the caller is asking which interface this binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                // If the implementation throws a RuntimeException, writeNoException is not reached
                // and the framework records the exception in the reply instead, which the proxy's
                // readException rethrows in the caller.
                case TRANSACTION_clearAll:
                    data.enforceInterface(DESCRIPTOR);
                    clearAll();
                    reply.writeNoException();
                    return true;

                // The status marker is written before the result because the proxy reads them in
                // that order; writing the boolean first would make readException consume it as a
                // status.
                case TRANSACTION_hasInfo:
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = hasInfo(data.readInt());
                    reply.writeNoException();
                    // true becomes 1 and false 0; the proxy accepts any non-zero int as true.
                    reply.writeInt(flag ? 1 : 0);
                    return true;

                // A non-null record is preceded by 1 and flattened with flag 1,
                // PARCELABLE_WRITE_RETURN_VALUE, marking it as a return value; a null record is
                // just 0. The proxy reads the marker to decide whether to unflatten.
                case TRANSACTION_queryInfoById:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo infoById = queryInfoById(data.readInt());
                    reply.writeNoException();
                    if (infoById != null)
                    {
                        reply.writeInt(1);
                        infoById.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;

                // readString carries null as well as text, so a null name sent by the caller
                // reaches the implementation as null.
                case TRANSACTION_queryInfosByName:
                    data.enforceInterface(DESCRIPTOR);
                    List<DownloadInfo> list = queryInfosByName(data.readString());
                    reply.writeNoException();
                    // writeTypedList writes -1 for a null list, which createTypedArrayList on the
                    // proxy side turns back into null; an empty list arrives as an empty list.
                    reply.writeTypedList(list);
                    return true;

                // Same layout as the name lookup under its own code; the URL string is the only
                // input.
                case TRANSACTION_queryInfosByUrl:
                    data.enforceInterface(DESCRIPTOR);
                    List<DownloadInfo> result = queryInfosByUrl(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;

                // writeTypedList puts a 1 or 0 marker before each element, so null entries in the
                // returned list survive the trip and come back as null.
                case TRANSACTION_queryInfosByTag:
                    data.enforceInterface(DESCRIPTOR);
                    List<DownloadInfo> tagInfos = queryInfosByTag(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(tagInfos);
                    return true;

                // An exception thrown by the lookup skips both writeNoException and the list,
                // leaving only the framework-written exception in the reply.
                case TRANSACTION_queryInfosByMime:
                    data.enforceInterface(DESCRIPTOR);
                    List<DownloadInfo> mimeInfos = queryInfosByMime(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(mimeInfos);
                    return true;

                // Returns chunks rather than records, so the proxy decodes with
                // DownloadChunk.CREATOR; decoding with the other creator would misread every
                // field.
                case TRANSACTION_queryChunksById:
                    data.enforceInterface(DESCRIPTOR);
                    List<DownloadChunk> chunks = queryChunksById(data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(chunks);
                    return true;

                // Nothing but the status marker goes back, yet the proxy still waits for it,
                // because it transacts synchronously.
                case TRANSACTION_deleteInfo:
                    data.enforceInterface(DESCRIPTOR);
                    deleteInfo(data.readInt());
                    reply.writeNoException();
                    return true;

                // Each case declares its own uniquely named locals because all cases of this
                // switch share one scope.
                case TRANSACTION_insertChunkInfo:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadChunk _item = null;
                    // The 0/1 marker written by the proxy decides whether a chunk follows; with 0
                    // nothing more is read and the implementation receives null.
                    if (data.readInt() != 0)
                    {
                        _item = DownloadChunk.CREATOR.createFromParcel(data);
                    }
                    insertChunkInfo(_item);
                    reply.writeNoException();
                    return true;

                // Decodes exactly like code 10; only the method called afterwards differs.
                case TRANSACTION_insertChunk:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadChunk _item2 = null;
                    if (data.readInt() != 0)
                    {
                        _item2 = DownloadChunk.CREATOR.createFromParcel(data);
                    }
                    insertChunk(_item2);
                    reply.writeNoException();
                    return true;

                case TRANSACTION_updateSizeByIds:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the two readInt calls and the
                    // readLong consume id, status and size in the order the proxy wrote them.
                    updateSizeByIds(data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;

                case TRANSACTION_updateStatusAndSize:
                    data.enforceInterface(DESCRIPTOR);
                    // Three ints then a long, matching the proxy's write order; reordering any
                    // read would shift every later value into the wrong parameter.
                    updateStatusAndSize(data.readInt(), data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;

                case TRANSACTION_updateFlags:
                    data.enforceInterface(DESCRIPTOR);
                    // All four values are ints, so a mismatch in read order would raise no error
                    // and would silently pass values into the wrong parameters.
                    updateFlags(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;

                case TRANSACTION_queryInfoByPair:
                    data.enforceInterface(DESCRIPTOR);
                    // Two ints in; the reply uses the same 1-plus-record or 0 scheme as the other
                    // single-record queries.
                    DownloadInfo pairInfo = queryInfoByPair(data.readInt(), data.readInt());
                    reply.writeNoException();
                    if (pairInfo != null)
                    {
                        reply.writeInt(1);
                        pairInfo.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;

                // Decodes an optional record with DownloadInfo.CREATOR, hands it, possibly null,
                // to the implementation and returns its boolean as 1 or 0.
                case TRANSACTION_insertInfo:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo _item3 = null;
                    if (data.readInt() != 0)
                    {
                        _item3 = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    boolean ret = insertInfo(_item3);
                    reply.writeNoException();
                    reply.writeInt(ret ? 1 : 0);
                    return true;

                // One int in and one boolean int out, written after the status marker.
                case TRANSACTION_isDownloadable:
                    data.enforceInterface(DESCRIPTOR);
                    boolean ret2 = isDownloadable(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(ret2 ? 1 : 0);
                    return true;

                // Same shape as code 17: the task id is read, and the answer goes back as 1 or 0.
                case TRANSACTION_isTaskCompleted:
                    data.enforceInterface(DESCRIPTOR);
                    boolean ret3 = isTaskCompleted(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(ret3 ? 1 : 0);
                    return true;

                // No arguments and no result; like code 1 the reply carries only the status.
                case TRANSACTION_resetAll:
                    data.enforceInterface(DESCRIPTOR);
                    resetAll();
                    reply.writeNoException();
                    return true;

                // The task id is the only argument; the result is sent with the null marker used
                // by every single-record reply here.
                case TRANSACTION_getInfoByTaskId:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = getInfoByTaskId(data.readInt());
                    reply.writeNoException();
                    if (info != null)
                    {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_queryInfoByIdTimeAndNames:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read as int, long, string and string, matching the proxy's
                    // write order; either string may be null.
                    DownloadInfo info2 = queryInfoByIdTimeAndNames(data.readInt(), data.readLong(), data.readString(), data.readString());
                    reply.writeNoException();
                    if (info2 != null)
                    {
                        reply.writeInt(1);
                        info2.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_queryInfoByIdAndTime:
                    data.enforceInterface(DESCRIPTOR);
                    // An int and a long are read; the long is the proxy's second write, so
                    // readLong must follow readInt here.
                    DownloadInfo info3 = queryInfoByIdAndTime(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (info3 != null)
                    {
                        reply.writeInt(1);
                        info3.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_queryInfoByIdWithOffset:
                    data.enforceInterface(DESCRIPTOR);
                    // Same int-then-long layout as code 22, under code 23.
                    DownloadInfo info4 = queryInfoByIdWithOffset(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (info4 != null)
                    {
                        reply.writeInt(1);
                        info4.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_getLatestInfo:
                    data.enforceInterface(DESCRIPTOR);
                    // A single int in; a missing record comes back as the 0 marker.
                    DownloadInfo info5 = getLatestInfo(data.readInt());
                    reply.writeNoException();
                    if (info5 != null)
                    {
                        reply.writeInt(1);
                        info5.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_queryInfoByIdAndSize:
                    data.enforceInterface(DESCRIPTOR);
                    // Int-then-long input again; only the code separates this from codes 22, 23,
                    // 26 and 27.
                    DownloadInfo info6 = queryInfoByIdAndSize(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (info6 != null)
                    {
                        reply.writeInt(1);
                        info6.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_getInfoForTaskOffset:
                    data.enforceInterface(DESCRIPTOR);
                    // The long is read with readLong to match the proxy's writeLong; reading it as
                    // an int would leave four bytes unread.
                    DownloadInfo info7 = getInfoForTaskOffset(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (info7 != null)
                    {
                        reply.writeInt(1);
                        info7.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_getInfoByIdAndOffset:
                    data.enforceInterface(DESCRIPTOR);
                    // Int and long in, optional record out, like the other offset lookups.
                    DownloadInfo info8 = getInfoByIdAndOffset(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (info8 != null)
                    {
                        reply.writeInt(1);
                        info8.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_getInfoForTask:
                    data.enforceInterface(DESCRIPTOR);
                    // Single int in, optional record out.
                    DownloadInfo info9 = getInfoForTask(data.readInt());
                    reply.writeNoException();
                    if (info9 != null)
                    {
                        reply.writeInt(1);
                        info9.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_getInfoById:
                    data.enforceInterface(DESCRIPTOR);
                    // Single int in; the proxy for this code reads the reply the same way as its
                    // siblings, even though it stores the result differently.
                    DownloadInfo info10 = getInfoById(data.readInt());
                    reply.writeNoException();
                    if (info10 != null)
                    {
                        reply.writeInt(1);
                        info10.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_isEmpty:
                    data.enforceInterface(DESCRIPTOR);
                    // No argument; the boolean is written after the status marker.
                    boolean ret4 = isEmpty();
                    reply.writeNoException();
                    reply.writeInt(ret4 ? 1 : 0);
                    return true;

                case TRANSACTION_hasUnfinished:
                    data.enforceInterface(DESCRIPTOR);
                    // No argument; same reply layout as isEmpty under code 31.
                    boolean ret5 = hasUnfinished();
                    reply.writeNoException();
                    reply.writeInt(ret5 ? 1 : 0);
                    return true;

                case TRANSACTION_updateInfo:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo _item4 = null;
                    // The record is decoded only when the marker is non-zero; unlike insertInfo,
                    // no result is written after the status marker.
                    if (data.readInt() != 0)
                        _item4 = DownloadInfo.CREATOR.createFromParcel(data);
                    updateInfo(_item4);
                    reply.writeNoException();
                    return true;

                case TRANSACTION_saveChunks:
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList rebuilds the list from the count and per-element
                    // markers the proxy wrote; a count of -1 yields null.
                    saveChunks(data.readInt(), data.createTypedArrayList(DownloadChunk.CREATOR));
                    reply.writeNoException();
                    return true;

                case TRANSACTION_replaceChunks:
                    data.enforceInterface(DESCRIPTOR);
                    // Same decoding as code 33; the list is a new ArrayList owned by the
                    // implementation once it arrives.
                    replaceChunks(data.readInt(), data.createTypedArrayList(DownloadChunk.CREATOR));
                    reply.writeNoException();
                    return true;

                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder returns the binder the proxy wrote, or null, and
                    // DownloadCacheCallback.Stub.asInterface converts it into the callback
                    // interface before the implementation sees it.
                    registerCallback(DownloadCacheCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;

            }
            // Other codes, including Binder's own such as DUMP_TRANSACTION, go to Binder; an
            // unknown code makes it return false, which the proxy treats as an unhandled call.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Calling-side implementation that turns each method into one synchronous transact on the
         * remote binder. Each call method (all but asBinder) obtains two pooled parcels, writes
         * DESCRIPTOR and the arguments, transacts, falls back to the default implementation when
         * the call is reported unhandled, otherwise reads the status and result, and recycles both
         * parcels in finally.
         */
        private static class SqlDownloadCacheProxy implements SqlDownloadCacheAidl
        {
            /**
             * Static, so it is shared by every proxy instance; when non-null, a call whose
             * transact returns false is re-run on this object with the same arguments.
             */
            public static SqlDownloadCacheAidl defaultImpl;
            /**
             * The binder all transactions go to; asBinder returns it so callers can pass on or
             * compare the same remote object.
             */
            private IBinder remote;

            SqlDownloadCacheProxy(IBinder remote)
            {
                this.remote = remote;
            }

            /**
             * Flags 0 makes the call synchronous: transact blocks until the service has written
             * the reply. transact returns false when the receiving side did not handle the code;
             * only then, and only if a default implementation exists, is the call handed to it and
             * the reply ignored.
             */
            @Override
            public void clearAll() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(TRANSACTION_clearAll, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().clearAll();
                        return;
                    }
                    // readException consumes the status the stub wrote with writeNoException and
                    // rethrows a recorded exception, so it must run before any result is read.
                    _reply.readException();
                }
                finally
                {
                    // Both parcels go back to the pool on every exit path, including the fallback
                    // return and a thrown exception; any result has already been built from the
                    // reply by then.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the wrapped remote binder rather than this proxy, since the proxy itself is
             * not a binder.
             */
            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            /**
             * flag starts false and becomes true only for a non-zero reply int: a stub reply of 1
             * yields true, 0 yields false.
             */
            @Override
            public boolean hasInfo(int id) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    boolean flag = false;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // The fallback receives the original id, not the parcel, so it runs without
                    // marshalling.
                    if (!remote.transact(TRANSACTION_hasInfo, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().hasInfo(id);
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) flag = true;
                    return flag;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * After the status marker, 0 means the service returned null; otherwise the record is
             * rebuilt with DownloadInfo.CREATOR from the bytes that follow.
             */
            @Override
            public DownloadInfo queryInfoById(int id) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    if (!remote.transact(TRANSACTION_queryInfoById, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().queryInfoById(id);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The name goes in with writeString, so null passes through as null.
             */
            @Override
            public List<DownloadInfo> queryInfosByName(String name) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    if (!remote.transact(TRANSACTION_queryInfosByName, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().queryInfosByName(name);
                    }
                    _reply.readException();
                    // Returns a fresh ArrayList built from the reply, or null when the stub wrote
                    // a null list.
                    return _reply.createTypedArrayList(DownloadInfo.CREATOR);
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as queryInfosByName, sent under code 5 with the URL string.
             */
            @Override
            public List<DownloadInfo> queryInfosByUrl(String url) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    if (!remote.transact(TRANSACTION_queryInfosByUrl, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().queryInfosByUrl(url);
                    }
                    _reply.readException();
                    return _reply.createTypedArrayList(DownloadInfo.CREATOR);
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sent under code 6; the tag is the only argument and a list of records comes back.
             */
            @Override
            public List<DownloadInfo> queryInfosByTag(String tag) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    if (!remote.transact(TRANSACTION_queryInfosByTag, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().queryInfosByTag(tag);
                    }
                    _reply.readException();
                    return _reply.createTypedArrayList(DownloadInfo.CREATOR);
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sent under code 7 with the MIME string; the reply is decoded with
             * DownloadInfo.CREATOR like the other list lookups.
             */
            @Override
            public List<DownloadInfo> queryInfosByMime(String mime) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mime);
                    if (!remote.transact(TRANSACTION_queryInfosByMime, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().queryInfosByMime(mime);
                    }
                    _reply.readException();
                    return _reply.createTypedArrayList(DownloadInfo.CREATOR);
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The reply list is decoded with DownloadChunk.CREATOR, matching the chunk list the
             * stub writes for code 8.
             */
            @Override
            public List<DownloadChunk> queryChunksById(int id) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    if (!remote.transact(TRANSACTION_queryChunksById, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().queryChunksById(id);
                    }
                    _reply.readException();
                    return _reply.createTypedArrayList(DownloadChunk.CREATOR);
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Void call: after a handled transact, readException is the only read, and it still
             * rethrows a failure recorded by the service.
             */
            @Override
            public void deleteInfo(int id) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    if (!remote.transact(TRANSACTION_deleteInfo,
                            _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null
                    )
                    {
                        SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().deleteInfo(id);
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The chunk is flattened with flags 0, meaning an argument rather than a return value;
             * a null chunk is sent as just the 0 marker and the service receives null.
             */
            @Override
            public void insertChunkInfo(DownloadChunk chunk) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (chunk != null)
                    {
                        _data.writeInt(1);
                        chunk.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    if (!remote.transact(TRANSACTION_insertChunkInfo, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().insertChunkInfo(chunk);
                        return;
                    }

                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Byte-for-byte the same request as insertChunkInfo; only the transaction code 11
             * differs.
             */
            @Override
            public void insertChunk(DownloadChunk chunk) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (chunk != null)
                    {
                        _data.writeInt(1);
                        chunk.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    if (!remote.transact(TRANSACTION_insertChunk, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().insertChunk(chunk);
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes id, status and size in the order onTransact reads them; size goes in with
             * writeLong to match the stub's readLong.
             */
            @Override
            public void updateSizeByIds(int id, int status, long size) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(status);
                    _data.writeLong(size);
                    if (!remote.transact(TRANSACTION_updateSizeByIds, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().updateSizeByIds(id, status, size);
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The third int is written in the third slot, which the stub passes as the third
             * argument; only position, not parameter name, ties the two sides together.
             */
            @Override
            public void updateStatusAndSize(int id, int status, int mark, long size) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(status);
                    _data.writeInt(mark);
                    _data.writeLong(size);
                    if (!remote.transact(TRANSACTION_updateStatusAndSize, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().updateStatusAndSize(id, status, mark, size);
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Four ints in fixed order; the stub reads four ints back, so adding or dropping one
             * here breaks every later read on the other side.
             */
            @Override
            public void updateFlags(int id, int status, int mark, int flag) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(status);
                    _data.writeInt(mark);
                    _data.writeInt(flag);
                    if (!remote.transact(TRANSACTION_updateFlags, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().updateFlags(id, status, mark, flag);
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two ints in; the reply is decoded with the same null-marker check as the other
             * single-record calls.
             */
            @Override
            public DownloadInfo queryInfoByPair(int id, int status) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(status);
                    if (!remote.transact(TRANSACTION_queryInfoByPair, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().queryInfoByPair(id, status);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A null record is sent as the 0 marker alone, and the stub then passes null to the
             * implementation.
             */
            @Override
            public boolean insertInfo(DownloadInfo info) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    // flag starts true and is cleared only for a reply int of 0, giving the same
                    // mapping as the other boolean calls: 0 is false, anything else true.
                    boolean flag = true;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null)
                    {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    if (!remote.transact(TRANSACTION_insertInfo, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().insertInfo(info);
                    }
                    _reply.readException();
                    if (_reply.readInt() == 0) flag = false;
                    return flag;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends one int under code 17 and turns the reply int into a boolean, non-zero meaning
             * true.
             */
            @Override
            public boolean isDownloadable(int downloadId) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    boolean flag = false;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(downloadId);
                    if (!remote.transact(TRANSACTION_isDownloadable,
                            _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().isDownloadable(downloadId);
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) flag = true;
                    return flag;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same exchange as isDownloadable under code 18, with the task id as the argument.
             */
            @Override
            public boolean isTaskCompleted(int taskId) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    boolean flag = false;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_isTaskCompleted, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().isTaskCompleted(taskId);
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) flag = true;
                    return flag;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; sent under code 19 and reads back only the status.
             */
            @Override
            public void resetAll() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(TRANSACTION_resetAll, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().resetAll();
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the task id under code 20 and decodes an optional record.
             */
            @Override
            public DownloadInfo getInfoByTaskId(int taskId) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_getInfoByTaskId, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().getInfoByTaskId(taskId);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes int, long and two strings; the stub reads them with readInt, readLong,
             * readString and readString in that order, so changing the parameters means changing
             * both sides together.
             */
            @Override
            public DownloadInfo queryInfoByIdTimeAndNames(int id,
                                                          long timeStamp,
                                                          String name,
                                                          String path) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeLong(timeStamp);
                    _data.writeString(name);
                    _data.writeString(path);
                    if (!remote.transact(TRANSACTION_queryInfoByIdTimeAndNames, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().queryInfoByIdTimeAndNames(id, timeStamp, name, path);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes an int and a long under code 22 and decodes an optional record.
             */
            @Override
            public DownloadInfo queryInfoByIdAndTime(int id,
                                                     long timeStamp) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeLong(timeStamp);
                    if (!remote.transact(TRANSACTION_queryInfoByIdAndTime, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().queryInfoByIdAndTime(id, timeStamp);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same request shape as queryInfoByIdAndTime, sent under code 23.
             */
            @Override
            public DownloadInfo queryInfoByIdWithOffset(int id, long offset) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeLong(offset);
                    if (!remote.transact(TRANSACTION_queryInfoByIdWithOffset, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().queryInfoByIdWithOffset(id, offset);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id under code 24; a 0 marker in the reply gives null.
             */
            @Override
            public DownloadInfo getLatestInfo(int id) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    if (!remote.transact(TRANSACTION_getLatestInfo, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().getLatestInfo(id);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Int-then-long request under code 25; the reply carries an optional record.
             */
            @Override
            public DownloadInfo queryInfoByIdAndSize(int id, long size) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeLong(size);
                    if (!remote.transact(TRANSACTION_queryInfoByIdAndSize, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().queryInfoByIdAndSize(id, size);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Int-then-long request under code 26; the long is written with writeLong to match the
             * stub.
             */
            @Override
            public DownloadInfo getInfoForTaskOffset(int taskId, long totalBytes) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeLong(totalBytes);
                    if (!remote.transact(TRANSACTION_getInfoForTaskOffset, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().getInfoForTaskOffset(taskId, totalBytes);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Int-then-long request under code 27, decoded like the other offset lookups.
             */
            @Override
            public DownloadInfo getInfoByIdAndOffset(int id, long remainBytes) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeLong(remainBytes);
                    if (!remote.transact(TRANSACTION_getInfoByIdAndOffset, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().getInfoByIdAndOffset(id, remainBytes);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the task id alone under code 28 and decodes an optional record.
             */
            @Override
            public DownloadInfo getInfoForTask(int taskId) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_getInfoForTask, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().getInfoForTask(taskId);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Unlike its siblings it assigns _result inside try and returns after finally; the
             * outcome is the same, because the record is fully read before the parcels are
             * recycled, and the fallback return inside try still runs finally.
             */
            @Override
            public DownloadInfo getInfoById(int downloadId) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadInfo _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(downloadId);
                    if (!remote.transact(TRANSACTION_getInfoById,
                            _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().getInfoById(downloadId);
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0)
                    {
                        _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                    }
                    else
                    {
                        _result = null;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * No arguments; non-zero in the reply means true, zero false.
             */
            @Override
            public boolean isEmpty() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    boolean flag = false;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(TRANSACTION_isEmpty, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().isEmpty();
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) flag = true;
                    return flag;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same exchange as isEmpty under code 31.
             */
            @Override
            public boolean hasUnfinished() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    boolean flag = false;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(TRANSACTION_hasUnfinished, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        return SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().hasUnfinished();
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) flag = true;
                    return flag;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            /**
             * Sends an optional record under code 32 and reads back only the status; nothing from
             * the service's copy returns to the caller's object.
             */
            @Override
            public void updateInfo(DownloadInfo info) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    if (info != null)
                    {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }

                    if (!remote.transact(TRANSACTION_updateInfo, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().updateInfo(info);
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * writeTypedList writes the size, or -1 for a null list, and each chunk behind its own
             * marker; the stub rebuilds the list with createTypedArrayList.
             */
            @Override
            public void saveChunks(int id, List<DownloadChunk> chunks) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeTypedList(chunks);
                    if (!remote.transact(TRANSACTION_saveChunks, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().saveChunks(id, chunks);
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same request layout as saveChunks; the code 34 is the only difference on the wire.
             */
            @Override
            public void replaceChunks(int id, List<DownloadChunk> chunks) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeTypedList(chunks);
                    if (!remote.transact(TRANSACTION_replaceChunks, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().replaceChunks(id, chunks);
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the callback's binder crosses the process boundary, and a null callback is sent
             * as a null binder; on fallback the original callback object, not its binder, goes to
             * the default implementation.
             */
            @Override
            public void registerCallback(DownloadCacheCallback callback) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!remote.transact(TRANSACTION_registerCallback, _data, _reply, 0) && SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl() != null)
                    {
                        SqlDownloadCacheAidl.SqlDownloadCacheStub.getDefaultImpl().registerCallback(callback);
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
