package com.landenia.joynow2023.bean

/**
 * The answer to a match request; the match itself arrives by push (MatchToUserBean).
 */
class MatchUserBean : BaseBean()
