package unnamed

object MathConstants {
    @JvmField
    val ln2 = Math.log(2.toDouble())
    @JvmField
    val epsilon = Math.ulp(1.toDouble())
    @JvmField
    val sqrtEpsilon = Math.sqrt(epsilon)
    @JvmField
    val fourthRootEpsilon = Math.sqrt(sqrtEpsilon)
    @JvmField
    val invSqrtEpsilon = 1 / sqrtEpsilon
    @JvmField
    val invFourthRootEpsilon = 1 / fourthRootEpsilon
}
