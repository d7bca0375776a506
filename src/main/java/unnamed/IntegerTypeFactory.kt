package unnamed

class IntegerTypeFactory(value: Int) : ik4<Int>(value) {
    override fun getType(module: s64): ap4 = module.builtIns.intType
}
