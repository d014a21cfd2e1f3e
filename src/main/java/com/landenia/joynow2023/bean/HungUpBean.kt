package com.landenia.joynow2023.bean

class HungUpBean : BaseBean()
