package `in`.albeza.mybyk.util.customProgress
