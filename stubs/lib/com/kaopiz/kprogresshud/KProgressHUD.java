// Stand-in for com.kaopiz.kprogresshud.KProgressHUD (KProgressHUD library); not the library's code.
// The app only declares fields of this type and never uses them.
package com.kaopiz.kprogresshud;

public class KProgressHUD {
}
