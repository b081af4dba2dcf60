package wallethttp

import api.Payload
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import paymodel.CreateOrderRequest
import app.pay.data.CreateOrderReq
import app.pay.data.CreateOrderRes
import app.pay.data.GetRechargeListReq
import app.pay.data.GetRechargeListRes
import walletmodel.ConsumeRecord
import walletmodel.PackageItem
import walletmodel.PayerOrder
import walletmodel.TransactionRecord
import walletmodel.TransferRecord
import app.pay.data.GetUserCurrencyRes

/**
 * The wallet and pay calls of the server (WalletManager's and PayManager's), sent over the socket by uri; the socket answers a
 * Result2. The socket sends no call without a payload, so the list queries carry a seqId (the time of the call).
 */
interface WalletHttpService {

    /** ids: the currency type values, comma-separated. */
    @Uri("WALLET_QUERY_CURRENCY")
    suspend fun queryCurrency(@Payload("ids") ids: String): Result2<ApiResponse<GetUserCurrencyRes?>>

    @Uri("WALLET_QUERY_PRODUCT_LIST")
    suspend fun queryProductList(@Payload("seqId") seqId: Long = System.currentTimeMillis()): Result2<ApiResponse<List<ConsumeRecord>>>

    @Uri("WALLET_QUERY_ORDER_STATUS")
    suspend fun queryOrderStatus(@Payload("paymentId") paymentId: Long): Result2<ApiResponse<Any>>

    @Uri("WALLET_QUERY_MERCHANT_LIST")
    suspend fun queryMerchantList(@Payload("seqId") seqId: Long = System.currentTimeMillis()): Result2<ApiResponse<List<TransferRecord>>>

    @Uri("WALLET_QUERY_PAYERMAX_ORDER")
    suspend fun queryPayerMaxOrder(@Payload("merchantCode") merchantCode: String): Result2<ApiResponse<PayerOrder?>>

    @Uri("WALLET_CHECK_THIRD_PAY_OPEN")
    suspend fun checkThirdPayOpen(
        @Payload("supportThirdPay") supportThirdPay: Int,
        @Payload("supportVirtualCurrency") supportVirtualCurrency: String
    ): Result2<ApiResponse<List<Any>?>>

    @Uri("WALLET_QUERY_TRANSACTION_HISTORY")
    suspend fun queryTransactionHistory(@Payload("rpcType") rpcType: Long): Result2<ApiResponse<List<TransactionRecord>>>

    @Uri("WALLET_QUERY_PACKAGE_LIST")
    suspend fun queryPackageList(@Payload("seqId") seqId: Long = System.currentTimeMillis()): Result2<ApiResponse<List<PackageItem>>>

    @Uri("PAY_GET_PRODUCT_LIST")
    suspend fun getProductList(@Payload request: GetRechargeListReq): Result2<ApiResponse<GetRechargeListRes?>>

    @Uri("PAY_CREATE_ORDER")
    suspend fun createOrder(@Payload request: CreateOrderReq): Result2<ApiResponse<CreateOrderRes?>>

    @Uri("PAY_VERIFY_ORDER")
    suspend fun verifyOrder(@Payload request: CreateOrderRequest): Result2<ApiResponse<Any?>>
}
