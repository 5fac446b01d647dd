// 签到页和签到记录页共用：所显示的月份 yyyy-MM，翻月时向 Java 要该月的签到日
function pad(n) { return (n < 10 ? "0" : "") + n; }
function month(d) { return d.getFullYear() + "-" + pad(d.getMonth() + 1); }

var shown = month(new Date());

function page(step) {
	var y = parseInt(shown.substring(0, 4), 10), m = parseInt(shown.substring(5), 10) - 1 + step;
	shown = month(new Date(y, m, 1));
	application.signPageByMonth(shown);
}
