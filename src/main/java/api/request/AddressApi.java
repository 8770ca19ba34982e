/*
 * Wraps the contact-address endpoints. Each public method joins the inherited reportUrl with one
 * of the relative paths below. It then hands HttpUtil.sendRequest the caller's request object and
 * a handler built from the response class and the caller's callback. Request types are static
 * nested classes, so callers can build them without an AddressApi. Handler types are inner
 * classes, so they are only created inside these instance methods. Create and list answer with
 * AddressListDao, while update and delete answer with the plain BaseDao.
 */
package api.request;

import com.alpha.exmt.dao.AddressListDao;
import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;

public class AddressApi extends ProtoBase {

    /**
     * These are relative paths; reportUrl is prepended by plain string concatenation and no
     * separator is added between the two.
     */
    public final String urlCreateContactAddress = "address/createContactAddress.do";
    public final String urlGetContactAddressList = "address/getContactAddressList.do";
    public final String urlUpdateContactAddress = "address/updateContactAddress.do";
    public final String urlDeleteContactAddress = "address/deleteContactAddress.do";


    /***
     * 创建联系人地址 address/createContactAddress.do
     */
    public void createContactAddress(CreateAddressRequest paramRequest, ResultCallback<AddressListDao> callback) {
        // Create is typed to AddressListDao rather than BaseDao, so its callback receives the same
        // response type as getContactAddressList.
        HttpUtil.sendRequest(reportUrl + urlCreateContactAddress, paramRequest, new CreateAddressHandler(AddressListDao.class, callback));
    }

    public static class CreateAddressRequest extends RequestParams {
        @JsonName(name = "address")
        public String address;

        @JsonName(name = "coinId")
        public String coinId;

        @JsonName(name = "comment")
        public String comment;

        public CreateAddressRequest(String address, String coinId, String comment) {
            this.address = address;
            this.coinId = coinId;
            this.comment = comment;
        }
    }

    /**
     * Only carries the response class and callback up to ProtoCallback; as an inner class it needs
     * the enclosing AddressApi, which is why it is built inside createContactAddress.
     */
    public class CreateAddressHandler extends ProtoCallback<AddressListDao> {

        public CreateAddressHandler(Class<AddressListDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }

    /***
     * 获取联系人地址 address/getContactAddressList.do
     */
    public void getContactAddressList(AddressListRequest paramRequest, ResultCallback<AddressListDao> callback) {
        HttpUtil.sendRequest(reportUrl + urlGetContactAddressList, paramRequest, new AddressListHandler(AddressListDao.class, callback));
    }

    public static class AddressListRequest extends RequestParams {
        /**
         * 请求必须带一个备注,可为空
         */
        @JsonName(name = "comment")
        public String comment = "";

        public AddressListRequest() {
        }

        /**
         * Stores the argument as given, so passing null replaces the empty-string default with
         * null, unlike DeleteAddressRequest, which converts null.
         */
        public AddressListRequest(String comment) {
            this.comment = comment;
        }
    }

    public class AddressListHandler extends ProtoCallback<AddressListDao> {

        public AddressListHandler(Class<AddressListDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }

    /***
     * 更新联系人地址 address/updateContactAddress.do
     */
    public void updateContactAddress(UpdateAddressRequest paramRequest, ResultCallback<BaseDao> callback) {
        HttpUtil.sendRequest(reportUrl + urlUpdateContactAddress, paramRequest, new UpdateAddressHandler(BaseDao.class, callback));
    }

    public static class UpdateAddressRequest extends RequestParams {
        /**
         * 请求带的备注
         */
        @JsonName(name = "comment")
        public String comment = "";
        /**
         * 要修改的地址
         */
        @JsonName(name = "addressStr")
        public String addressStr = "";
        /**
         * 要修改成的备注
         */
        @JsonName(name = "updateComment")
        public String updateComment = "";

        /**
         * Takes three Strings by position in the order comment, addressStr, updateComment, so
         * swapping two still compiles; nulls are kept as given, unlike in the delete request.
         */
        public UpdateAddressRequest(String comment, String addressStr, String updateComment) {
            this.comment = comment;
            this.addressStr = addressStr;
            this.updateComment = updateComment;
        }
    }

    public class UpdateAddressHandler extends ProtoCallback<BaseDao> {

        public UpdateAddressHandler(Class<BaseDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }

    /***
     * 删除联系人地址 address/deleteContactAddress.do
     */
    public void deleteContactAddress(DeleteAddressRequest paramRequest, ResultCallback<BaseDao> callback) {
        HttpUtil.sendRequest(reportUrl + urlDeleteContactAddress, paramRequest, new DeleteAddressHandler(BaseDao.class, callback));
    }

    public static class DeleteAddressRequest extends RequestParams {
        /**
         * 请求带的备注
         */
        @JsonName(name = "comment")
        public String comment = "";
        /**
         * 联系人地址id，为空时这里传空字符串
         */
        @JsonName(name = "ids")
        public String ids = "";

        public DeleteAddressRequest(String comment, String ids) {
            // Nulls become empty strings, so both fields are non-null after construction; for
            // example (null, "7") yields comment "" and ids "7".
            this.comment = comment == null ? "" : comment;
            this.ids = ids == null ? "" : ids;
        }
    }

    public class DeleteAddressHandler extends ProtoCallback<BaseDao> {

        public DeleteAddressHandler(Class<BaseDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }
}
