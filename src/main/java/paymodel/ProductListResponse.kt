package paymodel

import app.pay.data.ProductInfo
import com.google.gson.annotations.SerializedName

/** The recharge products by config channel (ProductConfigChannel values). */
data class ProductListResponse(
    @SerializedName("products")
    val products: Map<String, ProductList>? = null
)

data class ProductList(
    @SerializedName("list")
    val list: List<ProductInfo>? = null
)
