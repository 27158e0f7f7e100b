/*
 * Holds one resource's remaining call count and reset time as raw strings and converts them only
 * when read. isExpired depends on getReset parsing the stored string. parseResource derives a
 * resource name from an API URL.
 */
package app.twitter;

import java.util.Date;

/**
 * リソースの残りアクセス可能数とリセットされるタイミングを表します。
 * 
 */
public final class RateLimit {

	private String resource;
	private String remaining;
	private String reset;

	/**
	 * 指定された値からインスタンス化します。
	 * 
	 * @param resource
	 *            リソース名
	 * @param remaining
	 *            残り回数
	 * @param reset
	 *            リセットされるタイミング
	 */
	public RateLimit(String resource, String remaining, String reset) {
		this.resource = resource;
		this.remaining = remaining;
		this.reset = reset;
	}

	/**
	 * 残り回数を返します。
	 * 
	 * @return 残り回数
	 */
	public int getRemaining() {
		// Throws NumberFormatException when the stored string is null or not an integer.
		return Integer.valueOf(this.remaining);
	}

	/**
	 * リセットされるタイミングを返します。
	 * 
	 * @return リセットされるタイミング
	 */
	public Date getReset() {
		return JsonUtil.parseDate(this.reset);
	}

	/**
	 * リセットされるタイミングを過ぎているかどうかを返します。
	 * 
	 * @return 過ぎていればtrue
	 */
	public boolean isExpired() {
		return ( this.getReset().getTime() < System.currentTimeMillis() );
	}

	@Override
	public String toString() {
		return this.remaining;
	}


	/**
	 * 指定されたURLからResource名を抜き出します。
	 * 
	 * @param url
	 *            確認するURL
	 * @return Resource名
	 */
	public static String parseResource(String url) {
		String base = "https://api.twitter.com/1.1";
		// URLが/1.1からはじまっているかどうか
		if (url.startsWith(base)) {
			// /1.1以降、.jsonより前の部分だけを見る
			int start = base.length();
			// For .../1.1/statuses/show/123.json, start points at /statuses and the second slash
			// ends the name at /statuses/show. For .../1.1/account/settings.json no second slash
			// precedes .json, giving /account/settings.
			int paramStart = url.indexOf(".json", start);

			if (paramStart != -1) {
				int end = url.indexOf("/", start + 1);
				if (end != -1 && end <= paramStart) {
					// 次の/が.jsonより前にあればその手前まで、無ければ.jsonの手前まで
					int slash = url.indexOf("/", end + 1);
					if (slash != -1 && slash <= paramStart) {
						return url.substring(start, slash);
					} else {
						return url.substring(start, paramStart);
					}
				} else {
					// /1.1直後の/から.jsonの手前まで
					return url.substring(start, paramStart);
				}
			}
		}

		// Reached for URLs outside the base or without .json.
		return null;
	}

}
